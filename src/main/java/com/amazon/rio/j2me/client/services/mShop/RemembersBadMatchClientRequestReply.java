/*
 * Sends a single string and decodes the reply as a Null object, which the listener gets through
 * completed. produceRequestData binds the inherited serviceCall to the transport call and writes
 * the string with the default string encoder. consumeReply runs the base class handling, then
 * gives the listener either error, or completed after the call is marked as fully received.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultEncoder;
import com.amazon.rio.j2me.client.codec.NullDefaultDecoder;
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

public class RemembersBadMatchClientRequestReply extends BaseClientRequestReply {
    /**
     * The whole request is this one string; no wrapper type is encoded around it.
     */
    private final String request;
    private final RemembersBadMatchResponseListener callback;

    public RemembersBadMatchClientRequestReply(ServiceCallImpl serviceCall, String request, RemembersBadMatchResponseListener callback) {
                super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream os, ServiceCall underlyingServiceCall) throws IOException {
        // serviceCall is bound to the transport call before the string is encoded.
        serviceCall.setUnderlyingCall(underlyingServiceCall);

        DataOutputStream dos = (os instanceof DataOutputStream) ? (DataOutputStream) os : new DataOutputStream(os);

                // Uses the shared string encoder rather than a request-specific encoder.
                DefaultEncoder.getStringInstance().encode(request, dos);
    }

    public void consumeReply(InputStream is, ServiceCall underlyingCall) throws IOException {
        super.consumeReply(is, underlyingCall);

        DataInputStream dis = (is instanceof DataInputStream) ? (DataInputStream) is : new DataInputStream(is);

        // Error and success exclude each other, so the listener gets exactly one of them.
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException e = DefaultDecoder.decodeApplicationException(dis);
            callback.error(e, this.serviceCall);
        }
        else {
                        // The reply body is decoded into a Null object; it has no streaming
                        // callbacks.
                        final Null response = (Null)(new NullDefaultDecoder()).decode(dis, null);

            // Fully received is set before completed, as in the other one-shot replies.
            serviceCall.allDataReceived();
            callback.completed(response, this.serviceCall);
        }
    }

    
    
    
}
