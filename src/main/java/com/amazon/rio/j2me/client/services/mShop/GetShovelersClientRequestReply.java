/*
 * Carries one GetShovelers call between the transport and the caller's listener.
 * produceRequestData encodes the stored request onto the outgoing stream, and consumeReply later
 * decodes the reply and reports it to the listener. The transport is expected to call them in that
 * order, because produceRequestData is where the transport call gets linked to the wrapper that
 * every callback receives.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.GetShovelersRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.GetShovelersResponseDefaultDecoder;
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
 * PURPOSE:
 *     Internal request/reply mapper from request/response to the internal
 *     request/response structure.
 */
public class GetShovelersClientRequestReply extends BaseClientRequestReply {
    /**
     * Request kept from construction and encoded as it stands whenever the transport asks for
     * request bytes.
     */
    private final GetShovelersRequest request;
    private final GetShovelersResponseListener callback;

    public GetShovelersClientRequestReply(final ServiceCallImpl serviceCall, final GetShovelersRequest request,
            final GetShovelersResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }
    
    /**
     * The raw transport call is attached to the wrapper before encoding, so the wrapper already
     * refers to it when consumeReply reports results.
     */
    public void produceRequestData(final OutputStream stream, final ServiceCall serviceCall) throws IOException {
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        final DataOutputStream dos;
        // An existing DataOutputStream is reused, so a second wrapper is not layered over the same
        // stream.
        if (stream instanceof DataOutputStream) {
            dos = (DataOutputStream)stream;
        } else {
            dos = new DataOutputStream(stream);
        }
        
        final GetShovelersRequestDefaultEncoder encoder = new GetShovelersRequestDefaultEncoder();
    
        encoder.encode(request, dos);
    }
    
    public void consumeReply(InputStream stream, final ServiceCall serviceCall) throws IOException {
        super.consumeReply(stream, serviceCall);
        
        final DataInputStream dis;
        if (stream instanceof DataInputStream) {
            dis = (DataInputStream)stream;
        } else {
            dis = new DataInputStream(stream);
        }
        
        
        // The reply starts with a marker that separates an error from a normal body. An error is
        // decoded as an ApplicationException and sent to the listener's error method instead of
        // completed.
        if (DefaultDecoder.isErrorResponse(dis)) {
            final ApplicationException applicationException = DefaultDecoder.decodeApplicationException(dis);
            this.callback.error(applicationException, this.serviceCall);
        } else {
            final GetShovelersResponseDefaultDecoder deserializer = new GetShovelersResponseDefaultDecoder();
            
            // Passing a null listener turns off streaming callbacks, so the decoder returns the
            // whole response in one object.
            final GetShovelersResponse response = deserializer.decode(dis, null);
            
            // The call is marked as fully received before completed runs, so the listener always
            // sees a finished call.
            this.serviceCall.allDataReceived();
            
            this.callback.completed(response, this.serviceCall);
        }
    }
}
