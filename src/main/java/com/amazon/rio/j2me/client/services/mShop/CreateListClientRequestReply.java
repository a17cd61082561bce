/*
 * Sends a list-creation request and delivers the decoded CreateListResponse or an error to a
 * listener. produceRequestData records the transport call on the base class's serviceCall and
 * writes the request with its encoder. consumeReply passes the reply to the base class and then
 * checks it. An error reply is decoded into an ApplicationException for error. Otherwise the
 * response is decoded in one piece, the call is marked fully received, and completed gets the
 * result.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.CreateListRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.CreateListResponseDefaultDecoder;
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

public class CreateListClientRequestReply extends BaseClientRequestReply {

    
    private final CreateListRequest request;
    
    private final CreateListResponseListener callback;

    public CreateListClientRequestReply(
            ServiceCallImpl serviceCall, CreateListRequest request,
            CreateListResponseListener callback) {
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
        // Set before encoding starts, so the record exists even when writing the request fails.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        DataOutputStream dataOutputStream;
        // An existing DataOutputStream is used as it is and any other stream is wrapped once, so
        // the encoder always writes through a DataOutputStream.
        if (out instanceof DataOutputStream) {
            dataOutputStream = (DataOutputStream) out;
        } else {
            dataOutputStream = new DataOutputStream(out);
        }
        
        
        CreateListRequestDefaultEncoder encoder = new CreateListRequestDefaultEncoder();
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

        
        // Each reply goes to at most one of error or completed, and allDataReceived is skipped on
        // this path.
        if (DefaultDecoder.isErrorResponse(dataInputStream)) {
            
            ApplicationException e = DefaultDecoder
                    .decodeApplicationException(dataInputStream);
            
            callback.error(e, this.serviceCall);
            
        } else {
        
            CreateListResponse result = null;
    
            // Parse response data
            

            CreateListResponseDefaultDecoder decoder = new CreateListResponseDefaultDecoder();
            result = decoder.decode(dataInputStream, null);    
            // Comes after a successful decode and before completed, so the listener never sees an
            // unfinished call.
            this.serviceCall.allDataReceived();

            callback.completed(result, this.serviceCall);
        
        }
        
    }
}
