/*
 * Client side of the app-drawer promo call, with the same write-then-read cycle as the other
 * request-reply classes. An AppDrawerPromoRequest is encoded out, and the reply is decoded either
 * into an ApplicationException for error or into an AppDrawerPromoResponse for completed. The only
 * state shared between the two phases is the base-class service call plus the final request and
 * callback fields.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.AppDrawerPromoRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.AppDrawerPromoResponseDefaultDecoder;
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

public class AppDrawerPromoClientRequestReply extends BaseClientRequestReply {

    private final AppDrawerPromoRequest request;
    private final AppDrawerPromoResponseListener callback;

    /**
     * Neither argument is checked for null: a null request reaches the encoder unchanged, and a
     * null callback fails only once a reply is consumed.
     */
    public AppDrawerPromoClientRequestReply(ServiceCallImpl serviceCall,
                                       AppDrawerPromoRequest request,
                                       AppDrawerPromoResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream outputStream, ServiceCall callToken) throws IOException {
        // Done first, so the service call already refers to this token even if encoding then
        // throws.
        this.serviceCall.setUnderlyingCall(callToken);
        DataOutputStream dataOut = (outputStream instanceof DataOutputStream) ? (DataOutputStream)outputStream : new DataOutputStream(outputStream);

        AppDrawerPromoRequestDefaultEncoder encoder = new AppDrawerPromoRequestDefaultEncoder();
        encoder.encode(request, dataOut);
    }

    public void consumeReply(InputStream inputStream, ServiceCall callToken) throws IOException {
        super.consumeReply(inputStream, callToken);

        DataInputStream dataIn = (inputStream instanceof DataInputStream) ? (DataInputStream)inputStream : new DataInputStream(inputStream);
        if (DefaultDecoder.isErrorResponse(dataIn)) {
            ApplicationException exception = DefaultDecoder.decodeApplicationException(dataIn);
            callback.error(exception, this.serviceCall);
        } else {
            AppDrawerPromoResponseDefaultDecoder decoder = new AppDrawerPromoResponseDefaultDecoder();
            // If decode throws IOException, it propagates out of consumeReply and the listener
            // gets no call from this method.
            AppDrawerPromoResponse result = decoder.decode(dataIn, null);

            this.serviceCall.allDataReceived();
            callback.completed(result, this.serviceCall);
        }
    }

}
