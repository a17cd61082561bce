/*
 * Fetches data for an AvodInfoRequest. produceRequestData links the transport's call token to the
 * shared service call and encodes the request. consumeReply decodes the reply into either an
 * ApplicationException for error or an AvodInfoResponse for completed on the
 * AvodInfoResponseListener. The listener receives the service call held by the base class rather
 * than callToken.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.AvodInfoRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.AvodInfoResponseDefaultDecoder;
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

public class AvodInfoClientRequestReply extends BaseClientRequestReply {

    /**
     * Only the reference is stored, so setter calls made on the request after construction but
     * before produceRequestData are still encoded.
     */
    private final AvodInfoRequest request;
    private final AvodInfoResponseListener callback;

    public AvodInfoClientRequestReply(ServiceCallImpl serviceCall,
                                       AvodInfoRequest request,
                                       AvodInfoResponseListener callback) {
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

        AvodInfoRequestDefaultEncoder encoder = new AvodInfoRequestDefaultEncoder();
        encoder.encode(request, dataOut);
    }

    public void consumeReply(InputStream inputStream, ServiceCall callToken) throws IOException {
        super.consumeReply(inputStream, callToken);

        DataInputStream dataIn = (inputStream instanceof DataInputStream) ? (DataInputStream)inputStream : new DataInputStream(inputStream);
        // Only one listener method fires per reply; a DataInputStream passed in is read directly,
        // and any other stream is wrapped first.
        if (DefaultDecoder.isErrorResponse(dataIn)) {
            ApplicationException exception = DefaultDecoder.decodeApplicationException(dataIn);
            callback.error(exception, this.serviceCall);
        } else {
            AvodInfoResponseDefaultDecoder decoder = new AvodInfoResponseDefaultDecoder();
            AvodInfoResponse result = decoder.decode(dataIn, null);

            // Called only on the success path, just before completed.
            this.serviceCall.allDataReceived();
            callback.completed(result, this.serviceCall);
        }
    }

}
