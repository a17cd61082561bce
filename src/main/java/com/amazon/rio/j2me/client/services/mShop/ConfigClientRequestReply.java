/*
 * Fetches configuration by encoding a ConfigRequest and delivering the decoded ConfigResponse to a
 * ConfigResponseListener in a single callback. produceRequestData runs first and records the
 * transport call on the wrapper that the listener later receives. consumeReply then decodes either
 * an application error or the full response.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.ConfigRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.ConfigResponseDefaultDecoder;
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

public class ConfigClientRequestReply extends BaseClientRequestReply {

    private final ConfigRequest request;

    private final ConfigResponseListener callback;

    public ConfigClientRequestReply(ServiceCallImpl impl, 
            ConfigRequest request, 
            ConfigResponseListener callback) {
        super(impl);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream stream, ServiceCall call) throws IOException {
        // Stores the transport call on the wrapper before any data is written.
        serviceCall.setUnderlyingCall(call);
        DataOutputStream dataStream = (stream instanceof DataOutputStream)
                ? (DataOutputStream) stream
                : new DataOutputStream(stream);
        ConfigRequestDefaultEncoder encoder = new ConfigRequestDefaultEncoder();
        encoder.encode(request, dataStream);
    }

    public void consumeReply(InputStream in, ServiceCall call) throws IOException {
        // The base class handles the reply stream before the error check and decoding here.
        super.consumeReply(in, call);
        DataInputStream dataStream;
        if (in instanceof DataInputStream) {
            dataStream = (DataInputStream) in;
        } else {
            dataStream = new DataInputStream(in);
        }
        // On an error reply only callback.error runs, and the call is not marked fully received
        // here.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException appException = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(appException, serviceCall);
        } else {
            ConfigResponseDefaultDecoder decoder = new ConfigResponseDefaultDecoder();
            // Decodes the full ConfigResponse without a streaming listener, then marks the call
            // fully received before completed is called.
            ConfigResponse result = decoder.decode(dataStream, null);
            serviceCall.allDataReceived();
            callback.completed(result, serviceCall);
        }
    }
}
