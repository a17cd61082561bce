/*
 * Encodes a Boolean flag as the request and expects an empty Null reply, passing it or an
 * ApplicationException to an EnableRemembersNotificationResponseListener. produceRequestData
 * attaches the low-level call to the inherited serviceCall and writes the flag with the Boolean
 * encoder. consumeReply lets the base class act first, then branches on the error marker. On
 * success it decodes the Null body, marks all data received and then calls completed. On error
 * only error is called.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultEncoder;
import com.amazon.rio.j2me.client.codec.NullDefaultDecoder;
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

public class EnableRemembersNotificationClientRequestReply extends BaseClientRequestReply {
    
    
    /**
     * Gets either error or completed for each reply that is read without an IOException.
     */
    private final EnableRemembersNotificationResponseListener callback;
    private final Boolean request;
    
    
    public EnableRemembersNotificationClientRequestReply (ServiceCallImpl serviceCall, Boolean request, EnableRemembersNotificationResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }
    
    
    public void produceRequestData (OutputStream os, final ServiceCall call) throws IOException {
        
        // Set before encoding so the wrapper is linked even when the write fails.
        serviceCall.setUnderlyingCall(call);
        final DataOutputStream dos;
        // A caller-supplied DataOutputStream is used directly; any other stream gets a wrapper
        // that is not closed here.
        if (os instanceof DataOutputStream) {
            dos = (DataOutputStream)os;
        } else {
            dos = new DataOutputStream(os); 
        }
        
        // A Boolean encoder from the static factory writes the flag.
        final DefaultEncoder  _encoder = DefaultEncoder.getBooleanInstance();
        _encoder.encode(request, dos);
    }
    
    
    public void consumeReply(InputStream is, final ServiceCall call) throws IOException {
        // Base class processing happens before this method reads anything.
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
            // Called after the Null body is consumed and before completed; the error branch does
            // not call it.
            serviceCall.allDataReceived();
            // invoke callback
            callback.completed(_response, serviceCall);
            
        }
        
    }
}
