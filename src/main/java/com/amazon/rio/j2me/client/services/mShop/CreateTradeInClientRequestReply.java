/*
 * Sends a trade-in creation request and delivers the decoded CreateTradeInResponse or an error to
 * a listener. produceRequestData records the transport call on the base class's serviceCall and
 * writes the request through its encoder. consumeReply lets the base class see the reply first and
 * then checks for an error. An error becomes an ApplicationException for error. Otherwise the
 * response is decoded whole, the call is marked fully received, and completed gets the result.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.CreateTradeInRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.CreateTradeInResponseDefaultDecoder;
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

public class CreateTradeInClientRequestReply extends BaseClientRequestReply {

    
    private final CreateTradeInRequest request;
    
    private final CreateTradeInResponseListener callback;

    public CreateTradeInClientRequestReply(
            ServiceCallImpl serviceCall, CreateTradeInRequest request,
            CreateTradeInResponseListener callback) {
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
        // Recorded ahead of encoding, so it is in place even if writing the trade-in options
        // fails.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        DataOutputStream dataOutputStream;
        // The given stream is used directly when it is already a DataOutputStream; only other
        // streams are wrapped.
        if (out instanceof DataOutputStream) {
            dataOutputStream = (DataOutputStream) out;
        } else {
            dataOutputStream = new DataOutputStream(out);
        }
        
        
        CreateTradeInRequestDefaultEncoder encoder = new CreateTradeInRequestDefaultEncoder();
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

        
        // After an error reply neither the response decoder nor allDataReceived runs; only error
        // is told.
        if (DefaultDecoder.isErrorResponse(dataInputStream)) {
            
            ApplicationException e = DefaultDecoder
                    .decodeApplicationException(dataInputStream);
            
            callback.error(e, this.serviceCall);
            
        } else {
        
            CreateTradeInResponse result = null;
    
            // Parse response data
            

            CreateTradeInResponseDefaultDecoder decoder = new CreateTradeInResponseDefaultDecoder();
            result = decoder.decode(dataInputStream, null);    
            // Runs between a successful decode and completed, so the listener sees a finished call
            // and a failed decode skips both.
            this.serviceCall.allDataReceived();

            callback.completed(result, this.serviceCall);
        
        }
        
    }
}
