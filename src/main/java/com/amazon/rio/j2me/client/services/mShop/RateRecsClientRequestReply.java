/*
 * Encodes a RateRecsRequest and decodes the whole reply in one step into a RateRecsResponse.
 * produceRequestData binds the inherited serviceCall to the transport call and writes the request.
 * consumeReply then gives the listener either error or completed, after marking the call as fully
 * received.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.RateRecsRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.RateRecsResponseDefaultDecoder;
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

public class RateRecsClientRequestReply extends BaseClientRequestReply {
    private final RateRecsRequest request;
    private final RateRecsResponseListener callback;

    public RateRecsClientRequestReply(ServiceCallImpl serviceCall, RateRecsRequest request, RateRecsResponseListener callback) {
                super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    /**
     * Binds serviceCall to the transport call first, so callbacks made later carry it.
     */
    public void produceRequestData(OutputStream os, ServiceCall underlyingServiceCall) throws IOException {
        serviceCall.setUnderlyingCall(underlyingServiceCall);

        // Wraps only when needed, so an existing DataOutputStream is written to directly.
        DataOutputStream dos = (os instanceof DataOutputStream) ? (DataOutputStream) os : new DataOutputStream(os);

                (new RateRecsRequestDefaultEncoder()).encode(request, dos);
    }

    public void consumeReply(InputStream is, ServiceCall underlyingCall) throws IOException {
        // Runs the base class handling before any reply bytes are read here.
        super.consumeReply(is, underlyingCall);

        DataInputStream dis = (is instanceof DataInputStream) ? (DataInputStream) is : new DataInputStream(is);

        // An error reply ends with the error callback alone; completed is not called.
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException e = DefaultDecoder.decodeApplicationException(dis);
            callback.error(e, this.serviceCall);
        }
        else {
                        // A null listener means no streaming: the decoder returns the full
                        // response as one object.
                        final RateRecsResponse response = (RateRecsResponse) (new RateRecsResponseDefaultDecoder()).decode(dis, null);

            // The call is marked as fully received before completed runs, so the listener sees a
            // finished call.
            serviceCall.allDataReceived();
            callback.completed(response, this.serviceCall);
        }
    }

    
    
    
}
