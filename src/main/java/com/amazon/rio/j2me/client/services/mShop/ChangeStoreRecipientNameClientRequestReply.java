/*
 * Sends a change store recipient name request and delivers the reply to a
 * ChangeStoreRecipientNameResponseListener in a single callback. produceRequestData runs first to
 * record the transport call and encode the request. consumeReply then reads the whole reply and
 * passes the listener either the decoded application error or a complete PurchaseOrderResponse.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.ChangeStoreRecipientNameRequestDefaultEncoder;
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

public class ChangeStoreRecipientNameClientRequestReply extends BaseClientRequestReply {

    private final ChangeStoreRecipientNameRequest request;

    private final ChangeStoreRecipientNameResponseListener callback;

    public ChangeStoreRecipientNameClientRequestReply(ServiceCallImpl impl, 
            ChangeStoreRecipientNameRequest request, 
            ChangeStoreRecipientNameResponseListener callback) {
        super(impl);
        this.request = request;
        this.callback = callback;
    }

    /**
     * Exposes the listener to the base class as a plain ResponseListener.
     */
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream stream, ServiceCall call) throws IOException {
        // Records the transport call on the wrapper that the listener later receives with the
        // result.
        serviceCall.setUnderlyingCall(call);
        DataOutputStream dataStream = (stream instanceof DataOutputStream)
                ? (DataOutputStream) stream
                : new DataOutputStream(stream);
        ChangeStoreRecipientNameRequestDefaultEncoder encoder = new ChangeStoreRecipientNameRequestDefaultEncoder();
        encoder.encode(request, dataStream);
    }

    public void consumeReply(InputStream in, ServiceCall call) throws IOException {
        super.consumeReply(in, call);
        DataInputStream dataStream;
        if (in instanceof DataInputStream) {
            dataStream = (DataInputStream) in;
        } else {
            dataStream = new DataInputStream(in);
        }
        // Error replies end in callback.error and never reach completed.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException appException = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(appException, serviceCall);
        } else {
            PurchaseOrderResponseDefaultDecoder decoder = new PurchaseOrderResponseDefaultDecoder();
            // The decoder is given no streaming listener and returns the whole purchase order at
            // once. The call is then marked fully received before completed runs.
            PurchaseOrderResponse result = decoder.decode(dataStream, null);
            serviceCall.allDataReceived();
            callback.completed(result, serviceCall);
        }
    }
}
