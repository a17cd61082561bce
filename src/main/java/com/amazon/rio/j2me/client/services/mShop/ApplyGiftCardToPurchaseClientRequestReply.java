/*
 * Sends a request typed Null, written by NullDefaultEncoder, and reads the reply the same way as
 * the claim-code call. An error reply becomes an ApplicationException passed to error, and any
 * other reply becomes a PurchaseOrderResponse passed to completed on an
 * ApplyGiftCardToPurchaseResponseListener. The request and listener are fixed at construction, and
 * the base-class service call links the two stream phases.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.NullDefaultEncoder;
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

public class ApplyGiftCardToPurchaseClientRequestReply extends BaseClientRequestReply {

    /**
     * Whatever Null instance the caller supplies is handed unchanged to NullDefaultEncoder.
     */
    private final Null request;
    private final ApplyGiftCardToPurchaseResponseListener callback;

    public ApplyGiftCardToPurchaseClientRequestReply(ServiceCallImpl serviceCall,
                                       Null request,
                                       ApplyGiftCardToPurchaseResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream outputStream, ServiceCall callToken) throws IOException {
        this.serviceCall.setUnderlyingCall(callToken);
        // As on the reply side, an existing DataOutputStream is used directly instead of being
        // wrapped again.
        DataOutputStream dataOut = (outputStream instanceof DataOutputStream) ? (DataOutputStream)outputStream : new DataOutputStream(outputStream);

        NullDefaultEncoder encoder = new NullDefaultEncoder();
        encoder.encode(request, dataOut);
    }

    public void consumeReply(InputStream inputStream, ServiceCall callToken) throws IOException {
        // Runs before the error check, so base-class handling applies to failed and successful
        // replies alike.
        super.consumeReply(inputStream, callToken);

        DataInputStream dataIn = (inputStream instanceof DataInputStream) ? (DataInputStream)inputStream : new DataInputStream(inputStream);
        if (DefaultDecoder.isErrorResponse(dataIn)) {
            ApplicationException exception = DefaultDecoder.decodeApplicationException(dataIn);
            callback.error(exception, this.serviceCall);
        } else {
            PurchaseOrderResponseDefaultDecoder decoder = new PurchaseOrderResponseDefaultDecoder();
            // The decoded result goes straight to completed, and this class keeps no copy of it.
            PurchaseOrderResponse result = decoder.decode(dataIn, null);

            this.serviceCall.allDataReceived();
            callback.completed(result, this.serviceCall);
        }
    }

}
