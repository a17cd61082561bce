/*
 * Sends a single String request and expects a String back, reporting the outcome to an
 * EchoResponseListener. produceRequestData binds the low-level call to the inherited serviceCall
 * and writes the string with the shared string encoder. consumeReply first defers to the base
 * class, then either decodes an ApplicationException for error or decodes the reply string and
 * marks all data received before calling completed.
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

public class EchoClientRequestReply extends BaseClientRequestReply {
    
    
    /**
     * Target of exactly one error or completed call per reply processed without an IOException.
     */
    private final EchoResponseListener callback;
    private final String request;
    
    
    public EchoClientRequestReply (ServiceCallImpl serviceCall, String request, EchoResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }
    
    
    public void produceRequestData (OutputStream os, final ServiceCall call) throws IOException {
        
        // Done first so the binding survives an encoding failure.
        serviceCall.setUnderlyingCall(call);
        final DataOutputStream dos;
        // The cast branch keeps the caller's own DataOutputStream; otherwise a thin wrapper is
        // created and left unclosed.
        if (os instanceof DataOutputStream) {
            dos = (DataOutputStream)os;
        } else {
            dos = new DataOutputStream(os); 
        }
        
        // The encoder comes from a static factory rather than being built here.
        final DefaultEncoder  _encoder = DefaultEncoder.getStringInstance();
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
            String _response = (String)DefaultDecoder.getStringInstance().decode(dis, null);
            // Reached only when no error marker was found and the string decoded; the error branch
            // never marks completion.
            serviceCall.allDataReceived();
            // invoke callback
            callback.completed(_response, serviceCall);
            
        }
        
    }
}
