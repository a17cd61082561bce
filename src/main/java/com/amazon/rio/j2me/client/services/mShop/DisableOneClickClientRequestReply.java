/*
 * Encodes a Null request body and decodes the reply as either an application error or a Boolean
 * result, which goes to a DisableOneClickResponseListener. produceRequestData writes the request
 * and records the low-level call on the inherited serviceCall. consumeReply reads the reply. Both
 * outcomes pass that same serviceCall object to the listener.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.NullDefaultEncoder;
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

public class DisableOneClickClientRequestReply extends BaseClientRequestReply {
    
    
    /**
     * Receives one of error or completed for each reply that decodes without an IOException.
     */
    private final DisableOneClickResponseListener callback;
    private final Null request;
    
    
    public DisableOneClickClientRequestReply (ServiceCallImpl serviceCall, Null request, DisableOneClickResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }
    
    
    public void produceRequestData (OutputStream os, final ServiceCall call) throws IOException {
        
        // Set before any bytes are written, so the link exists even if encoding then throws.
        serviceCall.setUnderlyingCall(call);
        final DataOutputStream dos;
        // Reuses a stream that is already a DataOutputStream; the wrapper made otherwise is never
        // closed here, so the caller's stream stays open.
        if (os instanceof DataOutputStream) {
            dos = (DataOutputStream)os;
        } else {
            dos = new DataOutputStream(os); 
        }
        
        final NullDefaultEncoder  _encoder = new NullDefaultEncoder();
        _encoder.encode(request, dos);
    }
    
    
    public void consumeReply(InputStream is, final ServiceCall call) throws IOException {
        // The base class handling runs before anything here reads from the stream.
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
            Boolean _response = (Boolean)DefaultDecoder.getBooleanInstance().decode(dis, null);
            // Only the success branch calls this, after the Boolean is decoded and before the
            // listener runs; the error branch skips it.
            serviceCall.allDataReceived();
            // invoke callback
            callback.completed(_response, serviceCall);
            
        }
        
    }
}
