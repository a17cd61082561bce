/*
 * Sends a user-connect request, built as a SocialNetworkingRequest, and reports the reply to a
 * listener. produceRequestData links the transport call to the base class's serviceCall and writes
 * the request through the social-networking encoder. consumeReply treats an error reply as an
 * ApplicationException for error. It decodes any other reply into a Null value for completed.
 * Listeners get the base class's serviceCall rather than the transport call passed in.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.NullDefaultDecoder;
import com.amazon.rio.j2me.client.codec.SocialNetworkingRequestDefaultEncoder;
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

public class ConnectUserClientRequestReply extends BaseClientRequestReply {

    
    private final SocialNetworkingRequest request;
    
    private final ConnectUserResponseListener callback;

    public ConnectUserClientRequestReply(
            ServiceCallImpl serviceCall, SocialNetworkingRequest request,
            ConnectUserResponseListener callback) {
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
        // Linked before any byte is written, so it is set even if encoding throws.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        DataOutputStream dataOutputStream;
        // The encoder needs a DataOutputStream; one is wrapped around the stream only when the
        // caller did not already pass one.
        if (out instanceof DataOutputStream) {
            dataOutputStream = (DataOutputStream) out;
        } else {
            dataOutputStream = new DataOutputStream(out);
        }
        
        
        SocialNetworkingRequestDefaultEncoder encoder = new SocialNetworkingRequestDefaultEncoder();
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

        
        // After an error only error is called, so the call is never marked as fully received on
        // this path.
        if (DefaultDecoder.isErrorResponse(dataInputStream)) {
            
            ApplicationException e = DefaultDecoder
                    .decodeApplicationException(dataInputStream);
            
            callback.error(e, this.serviceCall);
            
        } else {
        
            Null result = null;
    
            // Parse response data
            

            NullDefaultDecoder decoder = new NullDefaultDecoder();
            result = decoder.decode(dataInputStream, null);    
            // Marked after decoding succeeds and before the listener is told, so completed sees a
            // finished call; a failing decode throws first and skips both steps.
            this.serviceCall.allDataReceived();

            callback.completed(result, this.serviceCall);
        
        }
        
    }
}
