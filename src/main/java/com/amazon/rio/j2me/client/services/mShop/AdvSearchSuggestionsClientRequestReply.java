/*
 * Runs one advanced-search-suggestions exchange over a pair of streams: produceRequestData encodes
 * the stored request onto the outgoing stream, and consumeReply reads either an application error
 * or an AdvSearchSuggestionsResponse and hands it to the listener. Both methods work against the
 * serviceCall field held by BaseClientRequestReply, which the constructor passes up. Every
 * listener callback receives that field, never the raw call token.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.AdvSearchSuggestionsRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.AdvSearchSuggestionsResponseDefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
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

public class AdvSearchSuggestionsClientRequestReply extends BaseClientRequestReply {

    /**
     * Encoded as it stands on each produceRequestData call; this class never changes it.
     */
    private final AdvSearchSuggestionsRequest request;
    private final AdvSearchSuggestionsResponseListener callback;

    public AdvSearchSuggestionsClientRequestReply(ServiceCallImpl serviceCall,
                                       AdvSearchSuggestionsRequest request,
                                       AdvSearchSuggestionsResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream outputStream, ServiceCall callToken) throws IOException {
        this.serviceCall.setUnderlyingCall(callToken);
        // Reuses the stream when it is already a DataOutputStream; otherwise the wrapper adds no
        // buffering, so encoded bytes go straight through to outputStream.
        DataOutputStream dataOut = (outputStream instanceof DataOutputStream) ? (DataOutputStream)outputStream : new DataOutputStream(outputStream);

        AdvSearchSuggestionsRequestDefaultEncoder encoder = new AdvSearchSuggestionsRequestDefaultEncoder();
        encoder.encode(request, dataOut);
    }

    public void consumeReply(InputStream inputStream, ServiceCall callToken) throws IOException {
        // Base-class handling runs before this method reads anything from the stream.
        super.consumeReply(inputStream, callToken);

        DataInputStream dataIn = (inputStream instanceof DataInputStream) ? (DataInputStream)inputStream : new DataInputStream(inputStream);
        // Success and failure share one stream, and the check decides which body decoder reads the
        // rest, so exactly one of error or completed is called unless decoding throws.
        if (DefaultDecoder.isErrorResponse(dataIn)) {
            ApplicationException exception = DefaultDecoder.decodeApplicationException(dataIn);
            callback.error(exception, this.serviceCall);
        } else {
            AdvSearchSuggestionsResponseDefaultDecoder decoder = new AdvSearchSuggestionsResponseDefaultDecoder();
            AdvSearchSuggestionsResponse result = decoder.decode(dataIn, null);

            this.serviceCall.allDataReceived();
            callback.completed(result, this.serviceCall);
        }
    }

}
