/*
 * Encodes a RecognizeAuthenticityCodeRequest and decodes the reply in one step into a
 * RecognizeAuthenticityCodeResponse. produceRequestData binds the inherited serviceCall to the
 * transport call before writing the request. consumeReply first runs the base class handling, then
 * sends an error reply to error, or marks the call as fully received and passes the response to
 * completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.RecognizeAuthenticityCodeRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.RecognizeAuthenticityCodeResponseDefaultDecoder;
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

public class RecognizeAuthenticityCodeClientRequestReply extends BaseClientRequestReply {
    private final RecognizeAuthenticityCodeRequest request;
    private final RecognizeAuthenticityCodeResponseListener callback;

    public RecognizeAuthenticityCodeClientRequestReply(ServiceCallImpl serviceCall, RecognizeAuthenticityCodeRequest request, RecognizeAuthenticityCodeResponseListener callback) {
                super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    /**
     * Binding must come before encoding, so the call is set even if the encoder throws.
     */
    public void produceRequestData(OutputStream os, ServiceCall underlyingServiceCall) throws IOException {
        serviceCall.setUnderlyingCall(underlyingServiceCall);

        // Avoids double wrapping when the caller already passes a DataOutputStream.
        DataOutputStream dos = (os instanceof DataOutputStream) ? (DataOutputStream) os : new DataOutputStream(os);

                (new RecognizeAuthenticityCodeRequestDefaultEncoder()).encode(request, dos);
    }

    public void consumeReply(InputStream is, ServiceCall underlyingCall) throws IOException {
        // Base class handling runs before this method reads from the stream.
        super.consumeReply(is, underlyingCall);

        DataInputStream dis = (is instanceof DataInputStream) ? (DataInputStream) is : new DataInputStream(is);

        // The two branches exclude each other: the listener gets error or completed, never both.
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException e = DefaultDecoder.decodeApplicationException(dis);
            callback.error(e, this.serviceCall);
        }
        else {
                        // Decoded whole, with no streaming listener, so no partial callbacks reach
                        // the listener.
                        final RecognizeAuthenticityCodeResponse response = (RecognizeAuthenticityCodeResponse) (new RecognizeAuthenticityCodeResponseDefaultDecoder()).decode(dis, null);

            // Fully received is recorded before the listener is told, matching the other one-shot
            // replies.
            serviceCall.allDataReceived();
            callback.completed(response, this.serviceCall);
        }
    }

    
    
    
}
