/*
 * Sends a KiangUpdateRequest and passes the decoded KiangUpdateResponse, or an
 * ApplicationException from an error reply, to its listener. produceRequestData links the
 * transport call into the shared ServiceCallImpl and encodes the request. consumeReply reads the
 * reply after the base class has seen it. Only the success path calls allDataReceived, and it does
 * so before completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.KiangUpdateRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.KiangUpdateResponseDefaultDecoder;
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

public class KiangUpdateClientRequestReply extends BaseClientRequestReply {

    private final KiangUpdateRequest request;
    private final KiangUpdateResponseListener callback;

    public KiangUpdateClientRequestReply(ServiceCallImpl serviceCall,
            KiangUpdateRequest request, KiangUpdateResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream os, ServiceCall serviceCall) throws IOException {
        this.serviceCall.setUnderlyingCall(serviceCall);
        // Wraps the stream only when it is not already a DataOutputStream.
        DataOutputStream dos = (os instanceof DataOutputStream) ? ((DataOutputStream) os) : 
            new DataOutputStream(os);
        KiangUpdateRequestDefaultEncoder encoder = new KiangUpdateRequestDefaultEncoder();
        encoder.encode(this.request, dos);
    }

    /**
     * Decoding failures surface as an IOException from this method, and then neither callback is
     * invoked.
     */
    @Override
    public void consumeReply(InputStream is, ServiceCall serviceCall) throws IOException {
        super.consumeReply(is, serviceCall);
        DataInputStream dis = (is instanceof DataInputStream) ? ((DataInputStream) is) : 
            new DataInputStream(is);
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException ae = DefaultDecoder.decodeApplicationException(dis);
            callback.error(ae, this.serviceCall);
        } else {
            // No streaming listener is given; the decoded response comes back as the return value.
            KiangUpdateResponse o = new KiangUpdateResponseDefaultDecoder().decode(dis, null);
            this.serviceCall.allDataReceived();
            callback.completed(o, this.serviceCall);
        }
    }

}
