/*
 * Sends a purchase confirmation request and delivers the decoded ConfirmPurchaseResponse or an
 * error to a listener. produceRequestData records the transport call on the base class's
 * serviceCall, then writes the request with its encoder. consumeReply first lets the base class
 * see the reply, then checks whether it is an error. An error becomes an ApplicationException
 * passed to error. Otherwise the whole response is decoded at once, the call is marked as fully
 * received, and completed gets the result.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.ConfirmPurchaseRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.ConfirmPurchaseResponseDefaultDecoder;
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

public class ConfirmPurchaseClientRequestReply extends BaseClientRequestReply {

    
    private final ConfirmPurchaseRequest request;
    
    private final ConfirmPurchaseResponseListener callback;

    public ConfirmPurchaseClientRequestReply(
            ServiceCallImpl serviceCall, ConfirmPurchaseRequest request,
            ConfirmPurchaseResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     */
    protected ResponseListener getCallback() {
        return callback;
    }

    
    /**
     * {@inheritDoc}
     */
    public void produceRequestData(OutputStream out, ServiceCall serviceCall) throws IOException {
        // Done before encoding, so the transport call is recorded even when the encoder fails part
        // way.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        DataOutputStream dataOutputStream;
        // Reusing an existing DataOutputStream avoids stacking one wrapper on another; any other
        // stream gets a fresh wrapper.
        if (out instanceof DataOutputStream) {
            dataOutputStream = (DataOutputStream) out;
        } else {
            dataOutputStream = new DataOutputStream(out);
        }
        
        
        ConfirmPurchaseRequestDefaultEncoder encoder = new ConfirmPurchaseRequestDefaultEncoder();
        encoder.encode(request, dataOutputStream);
        
        
    }
     
    /**
     * {@inheritDoc}
     */
    public void consumeReply(InputStream in, ServiceCall serviceCall) throws IOException {
        
        super.consumeReply(in, serviceCall);
        
        DataInputStream dataInputStream;
        if (in instanceof DataInputStream) {
            dataInputStream = (DataInputStream) in;
        } else {
            dataInputStream = new DataInputStream(in);
        }

        
        // Only one branch runs per reply, and allDataReceived is reached only when decoding a
        // normal response succeeds.
        if (DefaultDecoder.isErrorResponse(dataInputStream)) {
            
            ApplicationException e = DefaultDecoder
                    .decodeApplicationException(dataInputStream);
            
            callback.error(e, this.serviceCall);
            
        } else {
        
            ConfirmPurchaseResponse result = null;
    
            // Parse response data
            

            ConfirmPurchaseResponseDefaultDecoder decoder = new ConfirmPurchaseResponseDefaultDecoder();
            // Null is passed where the configured search passes itself as a streamed listener;
            // here the whole result comes back from decode.
            result = decoder.decode(dataInputStream, null);    
            // Runs before completed, so the listener already sees a call marked as fully received.
            this.serviceCall.allDataReceived();

            callback.completed(result, this.serviceCall);
        
        }
        
    }
}
