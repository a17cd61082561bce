/*
 * Sends a KiangRegisterRequest and reports the decoded KiangRegisterResponse, or an
 * ApplicationException, to its listener. The transport drives it in two steps, produceRequestData
 * to write and consumeReply to read. Both steps use the ServiceCallImpl held by the base class,
 * which is linked to the transport call while writing and marked fully received on success.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.KiangRegisterRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.KiangRegisterResponseDefaultDecoder;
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

public class KiangRegisterClientRequestReply extends BaseClientRequestReply {

    private final KiangRegisterRequest request;
    private final KiangRegisterResponseListener callback;

    public KiangRegisterClientRequestReply(ServiceCallImpl serviceCall,
            KiangRegisterRequest request, KiangRegisterResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream os, ServiceCall serviceCall) throws IOException {
        // Linked before encoding, so the wrapper holds the transport call even if encoding then
        // throws an IOException.
        this.serviceCall.setUnderlyingCall(serviceCall);
        DataOutputStream dos = (os instanceof DataOutputStream) ? ((DataOutputStream) os) : 
            new DataOutputStream(os);
        KiangRegisterRequestDefaultEncoder encoder = new KiangRegisterRequestDefaultEncoder();
        encoder.encode(this.request, dos);
    }

    @Override
    public void consumeReply(InputStream is, ServiceCall serviceCall) throws IOException {
        super.consumeReply(is, serviceCall);
        DataInputStream dis = (is instanceof DataInputStream) ? ((DataInputStream) is) : 
            new DataInputStream(is);
        // On an error reply the call is left without allDataReceived, and only error is invoked.
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException ae = DefaultDecoder.decodeApplicationException(dis);
            callback.error(ae, this.serviceCall);
        } else {
            // With a null streaming listener the decoder returns the full KiangRegisterResponse,
            // which is then passed to completed in one piece.
            KiangRegisterResponse o = new KiangRegisterResponseDefaultDecoder().decode(dis, null);
            this.serviceCall.allDataReceived();
            callback.completed(o, this.serviceCall);
        }
    }

}
