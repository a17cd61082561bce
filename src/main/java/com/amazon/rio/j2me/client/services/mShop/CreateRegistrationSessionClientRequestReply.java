/*
 * Sends a request to create a registration session and reports the decoded
 * CreateRegistrationSessionResponse or an error to a listener. The request object has no fields of
 * its own, so its encoder works only from the request type. produceRequestData stores the
 * transport call on the base class's serviceCall before encoding. consumeReply hands the reply to
 * the base class, sends an error reply to error as an ApplicationException, and otherwise decodes
 * the full response, marks the call received and calls completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.CreateRegistrationSessionRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.CreateRegistrationSessionResponseDefaultDecoder;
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

public class CreateRegistrationSessionClientRequestReply extends BaseClientRequestReply {

    
    private final CreateRegistrationSessionRequest request;
    
    private final CreateRegistrationSessionResponseListener callback;

    public CreateRegistrationSessionClientRequestReply(
            ServiceCallImpl serviceCall, CreateRegistrationSessionRequest request,
            CreateRegistrationSessionResponseListener callback) {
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
        // Stored first, so the base class's serviceCall has the transport call even if the encoder
        // throws.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        DataOutputStream dataOutputStream;
        // Wrapping happens only for streams that are not already DataOutputStreams, which avoids a
        // second layer around one.
        if (out instanceof DataOutputStream) {
            dataOutputStream = (DataOutputStream) out;
        } else {
            dataOutputStream = new DataOutputStream(out);
        }
        
        
        CreateRegistrationSessionRequestDefaultEncoder encoder = new CreateRegistrationSessionRequestDefaultEncoder();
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

        
        // The error branch ends the reply: no result is decoded and allDataReceived is not called.
        if (DefaultDecoder.isErrorResponse(dataInputStream)) {
            
            ApplicationException e = DefaultDecoder
                    .decodeApplicationException(dataInputStream);
            
            callback.error(e, this.serviceCall);
            
        } else {
        
            CreateRegistrationSessionResponse result = null;
    
            // Parse response data
            

            CreateRegistrationSessionResponseDefaultDecoder decoder = new CreateRegistrationSessionResponseDefaultDecoder();
            // The null listener means the full response comes back from decode in one piece
            // instead of through streamed callbacks.
            result = decoder.decode(dataInputStream, null);    
            // Marked before the listener is told, so completed runs on a call already flagged as
            // fully received.
            this.serviceCall.allDataReceived();

            callback.completed(result, this.serviceCall);
        
        }
        
    }
}
