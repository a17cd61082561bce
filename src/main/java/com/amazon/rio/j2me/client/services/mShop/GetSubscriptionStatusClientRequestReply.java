/*
 * Maps a GetSubscriptionStatus request onto the transport and its reply back to the caller's
 * listener. produceRequestData runs first: it ties the transport call to the wrapper and writes
 * the encoded request. consumeReply then reads the reply and, depending on a leading error marker,
 * reports either an ApplicationException or a fully decoded response. Both outcomes reach the
 * listener with the same wrapper that was given to the constructor.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.GetSubscriptionStatusRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.GetSubscriptionStatusResponseDefaultDecoder;
import com.amazon.rio.j2me.client.rsc.ServiceCall;
import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.BaseClientRequestReply;
import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCallImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 *         PURPOSE: Internal request/reply mapper from request/response to
 *         the internal request/response structure.
 */
public class GetSubscriptionStatusClientRequestReply extends BaseClientRequestReply {
    /**
     * Holds the subscription plan number that the encoder writes out.
     */
    private final GetSubscriptionStatusRequest request;
    private final GetSubscriptionStatusResponseListener callback;

    public GetSubscriptionStatusClientRequestReply(final ServiceCallImpl serviceCall,
            final GetSubscriptionStatusRequest request,
            final GetSubscriptionStatusResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    /**
     * Gives the base class access to the listener as a plain ResponseListener.
     */
    protected ResponseListener getCallback() {
        return callback;
    }
    
    public void produceRequestData(final OutputStream stream, final ServiceCall serviceCall) throws IOException {
        // Must happen before the reply is consumed, since the callbacks pass this.serviceCall and
        // not the raw transport call.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        final DataOutputStream dos;
        // Wraps the stream only when it is not already a DataOutputStream, so an existing wrapper
        // is used directly.
        if (stream instanceof DataOutputStream) {
            dos = (DataOutputStream)stream;
        } else {
            dos = new DataOutputStream(stream);
        }
        
        final GetSubscriptionStatusRequestDefaultEncoder encoder = new GetSubscriptionStatusRequestDefaultEncoder();
    
        encoder.encode(request, dos);
    }
    
    public void consumeReply(InputStream stream, final ServiceCall serviceCall) throws IOException {
        // The base class gets the reply stream first, before this class reads any bytes from it.
        super.consumeReply(stream, serviceCall);
        
        final DataInputStream dis;
        if (stream instanceof DataInputStream) {
            dis = (DataInputStream)stream;
        } else {
            dis = new DataInputStream(stream);
        }
        
        
        // An error reply is decoded into an ApplicationException and passed to error, and
        // completed is not called for it.
        if (DefaultDecoder.isErrorResponse(dis)) {
            final ApplicationException applicationException = DefaultDecoder.decodeApplicationException(dis);
            this.callback.error(applicationException, this.serviceCall);
        } else {
            final GetSubscriptionStatusResponseDefaultDecoder deserializer = new GetSubscriptionStatusResponseDefaultDecoder();
            
            // With a null listener, the decoder builds and returns the entire response instead of
            // streaming its parts.
            final GetSubscriptionStatusResponse response = deserializer.decode(dis, null);
            
            // Marks the wrapper complete before the listener's completed callback runs.
            this.serviceCall.allDataReceived();
            
            this.callback.completed(response, this.serviceCall);
        }
    }
}
