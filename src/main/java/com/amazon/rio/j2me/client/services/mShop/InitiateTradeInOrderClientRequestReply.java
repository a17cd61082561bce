/*
 * Carries one trade-in order request to the service and delivers the decoded TradeInOrderResponse,
 * or a decoded ApplicationException, to its listener. Writing happens in produceRequestData
 * through InitiateTradeInOrderRequestDefaultEncoder. Reading happens in consumeReply, which first
 * lets the base class handle the reply and then checks for an error marker. The same
 * ServiceCallImpl instance is passed to every callback.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.InitiateTradeInOrderRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.TradeInOrderResponseDefaultDecoder;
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

public class InitiateTradeInOrderClientRequestReply extends BaseClientRequestReply {

    private final InitiateTradeInOrderRequest request;
    private final InitiateTradeInOrderResponseListener callback;

    public InitiateTradeInOrderClientRequestReply(ServiceCallImpl serviceCall,
            InitiateTradeInOrderRequest request, InitiateTradeInOrderResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream os, ServiceCall serviceCall) throws IOException {
        this.serviceCall.setUnderlyingCall(serviceCall);
        // An existing DataOutputStream is used as is; any other stream is wrapped once here.
        DataOutputStream dos = (os instanceof DataOutputStream) ? ((DataOutputStream) os) : 
            new DataOutputStream(os);
        InitiateTradeInOrderRequestDefaultEncoder encoder = new InitiateTradeInOrderRequestDefaultEncoder();
        encoder.encode(this.request, dos);
    }

    @Override
    public void consumeReply(InputStream is, ServiceCall serviceCall) throws IOException {
        super.consumeReply(is, serviceCall);
        DataInputStream dis = (is instanceof DataInputStream) ? ((DataInputStream) is) : 
            new DataInputStream(is);
        // Exactly one of error or completed is reached for a reply that decodes without an
        // IOException; an IOException from either decoder propagates out of consumeReply instead.
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException ae = DefaultDecoder.decodeApplicationException(dis);
            callback.error(ae, this.serviceCall);
        } else {
            TradeInOrderResponse o = new TradeInOrderResponseDefaultDecoder().decode(dis, null);
            // Marked complete only after decoding succeeds, so a decoding failure leaves the call
            // unmarked.
            this.serviceCall.allDataReceived();
            callback.completed(o, this.serviceCall);
        }
    }

}
