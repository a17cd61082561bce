/*
 * Applies a claim code to a cart. The ApplyClaimCodeRequest is encoded onto the outgoing stream,
 * and the reply is read back as a PurchaseOrderResponse, the same result type the gift-card call
 * delivers. produceRequestData writes and consumeReply reads, and both go through the service call
 * kept by the base class, which is also the object passed to the listener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.ApplyClaimCodeRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.PurchaseOrderResponseDefaultDecoder;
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
 * Each instance carries one request and one listener, both final, so it serves a single exchange
 * shape.
 */
public class ApplyClaimCodeClientRequestReply extends BaseClientRequestReply {

    private final ApplyClaimCodeRequest request;
    private final ApplyClaimCodeResponseListener callback;

    public ApplyClaimCodeClientRequestReply(ServiceCallImpl serviceCall,
                                       ApplyClaimCodeRequest request,
                                       ApplyClaimCodeResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream outputStream, ServiceCall callToken) throws IOException {
        this.serviceCall.setUnderlyingCall(callToken);
        // Wrapping only when needed keeps a single DataOutputStream over the stream instead of
        // stacking a second one.
        DataOutputStream dataOut = (outputStream instanceof DataOutputStream) ? (DataOutputStream)outputStream : new DataOutputStream(outputStream);

        ApplyClaimCodeRequestDefaultEncoder encoder = new ApplyClaimCodeRequestDefaultEncoder();
        encoder.encode(request, dataOut);
    }

    public void consumeReply(InputStream inputStream, ServiceCall callToken) throws IOException {
        super.consumeReply(inputStream, callToken);

        DataInputStream dataIn = (inputStream instanceof DataInputStream) ? (DataInputStream)inputStream : new DataInputStream(inputStream);
        // The branch picks exactly one decoder, exception or purchase order, for the rest of the
        // stream.
        if (DefaultDecoder.isErrorResponse(dataIn)) {
            ApplicationException exception = DefaultDecoder.decodeApplicationException(dataIn);
            callback.error(exception, this.serviceCall);
        } else {
            PurchaseOrderResponseDefaultDecoder decoder = new PurchaseOrderResponseDefaultDecoder();
            PurchaseOrderResponse result = decoder.decode(dataIn, null);

            // On success the listener is called after allDataReceived and is given the decoded
            // purchase order.
            this.serviceCall.allDataReceived();
            callback.completed(result, this.serviceCall);
        }
    }

}
