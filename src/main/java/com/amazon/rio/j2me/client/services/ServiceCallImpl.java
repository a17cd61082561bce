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

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized void cancel() {
        cancelled = true;
        if (underlyingCall != null) {
            underlyingCall.cancel();
        }
    }
}
