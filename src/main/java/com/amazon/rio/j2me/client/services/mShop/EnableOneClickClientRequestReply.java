/*
 * Takes a String request and reports a Boolean reply to an EnableOneClickResponseListener, or an
 * ApplicationException when the reply is flagged as an error. Writing happens in
 * produceRequestData, which stores the low-level call on the inherited serviceCall before
 * encoding. Reading happens in consumeReply after the base class has handled the stream. The same
 * serviceCall is handed back on both outcomes.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultEncoder;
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

public class EnableOneClickClientRequestReply extends BaseClientRequestReply {
    
    
    /**
     * Notified through error or completed, one per reply that decodes without throwing.
     */
    private final EnableOneClickResponseListener callback;
    private final String request;
    
    
    public EnableOneClickClientRequestReply (ServiceCallImpl serviceCall, String request, EnableOneClickResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }
    
    
    public void produceRequestData (OutputStream os, final ServiceCall call) throws IOException {
        
        // Recorded ahead of the write, so it is present even if the encoder throws.
        serviceCall.setUnderlyingCall(call);
        final DataOutputStream dos;
        // Only wraps when needed, and never closes the wrapper, leaving stream ownership with the
        // caller.
        if (os instanceof DataOutputStream) {
            dos = (DataOutputStream)os;
        } else {
            dos = new DataOutputStream(os); 
        }
        
        // Same string encoder family used by the other String-request calls here.
        final DefaultEncoder  _encoder = DefaultEncoder.getStringInstance();
        _encoder.encode(request, dos);
    }
    
    
    public void consumeReply(InputStream is, final ServiceCall call) throws IOException {
        // The base class sees the stream before the error check below.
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
            // Success-only: runs once the Boolean is read and just before the listener's completed
            // call.
            serviceCall.allDataReceived();
            // invoke callback
            callback.completed(_response, serviceCall);
            
        }
        
    }
}
