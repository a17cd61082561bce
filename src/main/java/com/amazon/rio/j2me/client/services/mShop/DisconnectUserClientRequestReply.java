/*
 * Writes a SocialNetworkingRequest with its dedicated encoder and turns the reply into either an
 * ApplicationException or a Null value for a DisconnectUserResponseListener. The request is sent
 * through produceRequestData, which first attaches the low-level call to the inherited
 * serviceCall. The reply is read by consumeReply, which delegates to the base class before
 * checking for an error marker. The success result carries no data beyond its type, so completion
 * itself is the signal.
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

public class DisconnectUserClientRequestReply extends BaseClientRequestReply {
    
    
    /**
     * Called once per decoded reply, on either the error path or the completed path.
     */
    private final DisconnectUserResponseListener callback;
    private final SocialNetworkingRequest request;
    
    
    public DisconnectUserClientRequestReply (ServiceCallImpl serviceCall, SocialNetworkingRequest request, DisconnectUserResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }
    
    
    public void produceRequestData (OutputStream os, final ServiceCall call) throws IOException {
        
        // Runs ahead of encoding, so the wrapper holds the call even when writing fails with an
        // IOException.
        serviceCall.setUnderlyingCall(call);
        final DataOutputStream dos;
        // Avoids stacking a second DataOutputStream when the caller already passed one.
        if (os instanceof DataOutputStream) {
            dos = (DataOutputStream)os;
        } else {
            dos = new DataOutputStream(os); 
        }
        
        // A new encoder is built on every call; nothing is kept between requests.
        final SocialNetworkingRequestDefaultEncoder  _encoder = new SocialNetworkingRequestDefaultEncoder();
        _encoder.encode(request, dos);
    }
    
    
    public void consumeReply(InputStream is, final ServiceCall call) throws IOException {
        super.consumeReply(is, call);
        
        final DataInputStream dis;
        if (is instanceof DataInputStream) {
            dis = (DataInputStream)is;
        } else {
            dis = new DataInputStream(is); 
        }

        // Is exception?
        if (DefaultDecoder.isErrorResponse(dis)) {
            // Yes, decode the exception
            final ApplicationException _ex = DefaultDecoder.decodeApplicationException(dis);
            // invoke callback with exception
            callback.error(_ex, serviceCall);
        } else {
             // No
            Null _response = (Null)new NullDefaultDecoder().decode(dis, null);
            // Marks the call done only after the Null body is read, and before completed is
            // invoked.
            serviceCall.allDataReceived();
            // invoke callback
            callback.completed(_response, serviceCall);
            
        }
        
    }
}
