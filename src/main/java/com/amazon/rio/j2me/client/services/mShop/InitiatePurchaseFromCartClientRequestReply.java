/*
 * Runs one cart purchase exchange: it sends an empty Null request and turns the answer into a
 * PurchaseOrderResponse or an ApplicationException. The transport calls produceRequestData to
 * write the request and later consumeReply to read the reply, and both results reach the caller
 * only through the stored listener. The ServiceCallImpl kept by the base class is the shared
 * state: the transport call is attached to it while writing, and it is marked fully received
 * before success is reported.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.NullDefaultEncoder;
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

public class InitiatePurchaseFromCartClientRequestReply extends BaseClientRequestReply {

    private final Null request;
    private final InitiatePurchaseFromCartResponseListener callback;

    public InitiatePurchaseFromCartClientRequestReply(ServiceCallImpl serviceCall,
            Null request, InitiatePurchaseFromCartResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream os, ServiceCall serviceCall) throws IOException {
        // Attached before encoding, so the wrapper later handed to the listener already holds the
        // transport call.
        this.serviceCall.setUnderlyingCall(serviceCall);
        DataOutputStream dos = (os instanceof DataOutputStream) ? ((DataOutputStream) os) : 
            new DataOutputStream(os);
        NullDefaultEncoder encoder = new NullDefaultEncoder();
        encoder.encode(this.request, dos);
    }

    @Override
    public void consumeReply(InputStream is, ServiceCall serviceCall) throws IOException {
        super.consumeReply(is, serviceCall);
        DataInputStream dis = (is instanceof DataInputStream) ? ((DataInputStream) is) : 
            new DataInputStream(is);
        // On the error branch allDataReceived is not called; only the success branch marks the
        // call complete.
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException ae = DefaultDecoder.decodeApplicationException(dis);
            callback.error(ae, this.serviceCall);
        } else {
            PurchaseOrderResponse o = new PurchaseOrderResponseDefaultDecoder().decode(dis, null);
            this.serviceCall.allDataReceived();
            callback.completed(o, this.serviceCall);
        }
    }

}
