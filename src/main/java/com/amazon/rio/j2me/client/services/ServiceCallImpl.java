package com.amazon.rio.j2me.client.services;

/**
 * The service call handed to listeners, bound to the transport call that carries it.
 */
public class ServiceCallImpl implements ServiceCall {

    private com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall;
    private boolean cancelled;
    private boolean complete;

    public synchronized void setUnderlyingCall(com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall) {
        this.underlyingCall = underlyingCall;
        if (cancelled) {
            underlyingCall.cancel();
        }
    }

    public synchronized void allDataReceived() {
        complete = true;
    }

    /**
     * Stops the transport call unless all of the reply has been received.
     */
    public synchronized void cancel() {
        if (complete) {
            return;
        }
        cancelled = true;
        if (underlyingCall != null) {
            underlyingCall.cancel();
        }
    }
}
