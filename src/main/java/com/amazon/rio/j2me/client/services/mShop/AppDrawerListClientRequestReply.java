/*
 * Sends an AppDrawerListRequest and turns the reply into a call on an
 * AppDrawerListResponseListener. produceRequestData writes the encoded request and consumeReply
 * reads the reply stream. Both take the transport's call token, and produceRequestData attaches it
 * to the shared service call before encoding. The listener only ever sees that shared service
 * call, not the token itself.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.AppDrawerListRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.AppDrawerListResponseDefaultDecoder;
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

public class AppDrawerListClientRequestReply extends BaseClientRequestReply {

    private final AppDrawerListRequest request;
    /**
     * Exposed through getCallback as a plain ResponseListener.
     */
    private final AppDrawerListResponseListener callback;

    public AppDrawerListClientRequestReply(ServiceCallImpl serviceCall,
                                       AppDrawerListRequest request,
                                       AppDrawerListResponseListener callback) {
        // The base class stores the service call, and both stream methods read it back as
        // this.serviceCall.
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream outputStream, ServiceCall callToken) throws IOException {
        this.serviceCall.setUnderlyingCall(callToken);
        DataOutputStream dataOut = (outputStream instanceof DataOutputStream) ? (DataOutputStream)outputStream : new DataOutputStream(outputStream);

        AppDrawerListRequestDefaultEncoder encoder = new AppDrawerListRequestDefaultEncoder();
        encoder.encode(request, dataOut);
    }

    public void consumeReply(InputStream inputStream, ServiceCall callToken) throws IOException {
        super.consumeReply(inputStream, callToken);

        DataInputStream dataIn = (inputStream instanceof DataInputStream) ? (DataInputStream)inputStream : new DataInputStream(inputStream);
        // An error reply is decoded to an ApplicationException and routed to error;
        // allDataReceived is not called on this path.
        if (DefaultDecoder.isErrorResponse(dataIn)) {
            ApplicationException exception = DefaultDecoder.decodeApplicationException(dataIn);
            callback.error(exception, this.serviceCall);
        } else {
            AppDrawerListResponseDefaultDecoder decoder = new AppDrawerListResponseDefaultDecoder();
            AppDrawerListResponse result = decoder.decode(dataIn, null);

            // Marks the service call finished before the listener runs, so completed sees a call
            // that has all its data.
            this.serviceCall.allDataReceived();
            callback.completed(result, this.serviceCall);
        }
    }

}
