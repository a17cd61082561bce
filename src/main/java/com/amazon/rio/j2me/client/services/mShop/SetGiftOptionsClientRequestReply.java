/*
 * Sends a gift-options request and returns the reply, decoded as a purchase-order response, to a
 * listener. produceRequestData stores the transport call on the inherited serviceCall and encodes
 * the SetGiftOptionsRequest. consumeReply reads either an error, passed to callback.error, or a
 * whole PurchaseOrderResponse. In the second case the call is marked fully received and completed
 * is called.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.PurchaseOrderResponseDefaultDecoder;
import com.amazon.rio.j2me.client.codec.SetGiftOptionsRequestDefaultEncoder;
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

public class SetGiftOptionsClientRequestReply extends BaseClientRequestReply {
    private final SetGiftOptionsRequest request;
    private final SetGiftOptionsResponseListener callback;

    public SetGiftOptionsClientRequestReply(ServiceCallImpl serviceCall,
        SetGiftOptionsRequest request, SetGiftOptionsResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return this.callback;
    }

    public void produceRequestData(OutputStream out, ServiceCall underlyingCall)
        throws IOException {
        // The transport call is stored before any request bytes are written.
        serviceCall.setUnderlyingCall(underlyingCall);
        DataOutputStream dataStream = out instanceof DataOutputStream ? (DataOutputStream) out
            : new DataOutputStream(out);
        (new SetGiftOptionsRequestDefaultEncoder()).encode(request, dataStream);
    }

    public void consumeReply(InputStream replyStream, ServiceCall underlyingCall)
        throws IOException {
        super.consumeReply(replyStream, underlyingCall);

        DataInputStream dataStream = replyStream instanceof DataInputStream ? (DataInputStream) replyStream
            : new DataInputStream(replyStream);
        // On an error reply, decoding stops after the ApplicationException and only callback.error
        // runs.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException error = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(error, serviceCall);
        } else {
            // The success reply is read with the purchase-order decoder, not one named after the
            // request, so the listener receives a PurchaseOrderResponse.
            PurchaseOrderResponse response = (new PurchaseOrderResponseDefaultDecoder()).decode(dataStream,
                null);
            // Marked fully received before the listener's completed callback.
            serviceCall.allDataReceived();
            callback.completed(response, serviceCall);
        }
    }
}
