/*
 * Sends a BarcodeBadMatch through BarcodeBadMatchDefaultEncoder and reads the reply as either an
 * ApplicationException or a Null value decoded by NullDefaultDecoder. The success path keeps the
 * common order of marking the service call fully received before calling completed. The listener
 * therefore learns of success through completed with a result typed Null.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.BarcodeBadMatchDefaultEncoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.NullDefaultDecoder;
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

public class BarcodeBadMatchClientRequestReply extends BaseClientRequestReply {

    /**
     * The object passed to the constructor is itself the request and is encoded directly; there is
     * no separate request class.
     */
    private final BarcodeBadMatch request;
    private final BarcodeBadMatchResponseListener callback;

    public BarcodeBadMatchClientRequestReply(ServiceCallImpl serviceCall,
                                       BarcodeBadMatch request,
                                       BarcodeBadMatchResponseListener callback) {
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

        BarcodeBadMatchDefaultEncoder encoder = new BarcodeBadMatchDefaultEncoder();
        // Writes only to dataOut; this method neither flushes nor closes the stream.
        encoder.encode(request, dataOut);
    }

    public void consumeReply(InputStream inputStream, ServiceCall callToken) throws IOException {
        super.consumeReply(inputStream, callToken);

        DataInputStream dataIn = (inputStream instanceof DataInputStream) ? (DataInputStream)inputStream : new DataInputStream(inputStream);
        if (DefaultDecoder.isErrorResponse(dataIn)) {
            ApplicationException exception = DefaultDecoder.decodeApplicationException(dataIn);
            callback.error(exception, this.serviceCall);
        } else {
            NullDefaultDecoder decoder = new NullDefaultDecoder();
            // Decoded like any other result and passed to completed, so the reply body is still
            // read through the decoder rather than skipped.
            Null result = decoder.decode(dataIn, null);

            this.serviceCall.allDataReceived();
            callback.completed(result, this.serviceCall);
        }
    }

}
