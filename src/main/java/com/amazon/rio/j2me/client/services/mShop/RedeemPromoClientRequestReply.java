/*
 * Encodes a RedeemPromoRequest and decodes the reply in one step into a RedeemPromoResponse.
 * produceRequestData binds the inherited serviceCall to the transport call and writes the request.
 * consumeReply runs the base class handling first, then gives the listener either error, or
 * completed after the call is marked as fully received.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.RedeemPromoRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.RedeemPromoResponseDefaultDecoder;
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

public class RedeemPromoClientRequestReply extends BaseClientRequestReply {
    private final RedeemPromoRequest request;
    private final RedeemPromoResponseListener callback;

    public RedeemPromoClientRequestReply(ServiceCallImpl serviceCall, RedeemPromoRequest request, RedeemPromoResponseListener callback) {
                super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    /**
     * Records the transport call on serviceCall before the request bytes are written.
     */
    public void produceRequestData(OutputStream os, ServiceCall underlyingServiceCall) throws IOException {
        serviceCall.setUnderlyingCall(underlyingServiceCall);

        // Wraps the stream only if it is not already a DataOutputStream.
        DataOutputStream dos = (os instanceof DataOutputStream) ? (DataOutputStream) os : new DataOutputStream(os);

                (new RedeemPromoRequestDefaultEncoder()).encode(request, dos);
    }

    public void consumeReply(InputStream is, ServiceCall underlyingCall) throws IOException {
        super.consumeReply(is, underlyingCall);

        DataInputStream dis = (is instanceof DataInputStream) ? (DataInputStream) is : new DataInputStream(is);

        // An error reply goes to error alone; no response object is decoded or delivered.
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException e = DefaultDecoder.decodeApplicationException(dis);
            callback.error(e, this.serviceCall);
        }
        else {
                        // No streaming listener is passed, so the decoder returns the complete
                        // response object.
                        final RedeemPromoResponse response = (RedeemPromoResponse) (new RedeemPromoResponseDefaultDecoder()).decode(dis, null);

            // Marks the call as fully received before completed, so the listener sees it finished.
            serviceCall.allDataReceived();
            callback.completed(response, this.serviceCall);
        }
    }

    
    
    
}
