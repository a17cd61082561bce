package com.amazon.rio.j2me.client.services;

import com.amazon.rio.j2me.client.rsc.RequestReply;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the generated request/reply classes: writes one request record, reads one reply, and
 * sends a failed call to the listener's error path.
 */
public abstract class BaseClientRequestReply implements RequestReply {

    protected final ServiceCallImpl serviceCall;

    protected BaseClientRequestReply(ServiceCallImpl serviceCall) {
        this.serviceCall = serviceCall;
    }

    protected abstract ResponseListener getCallback();

    public abstract void produceRequestData(OutputStream os,
            com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall) throws IOException;

    /**
     * Called first by each subclass; reads nothing, the error flag comes next.
     */
    public void consumeReply(InputStream is, com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
            throws IOException {
    }

    public void requestFailed(Exception e) {
        getCallback().error(e, serviceCall);
    }
}
