/*
 * Writes a FeatureStateRequest with its own encoder and decodes the reply into a
 * FeatureStateResponse or an ApplicationException for a FeatureStateResponseListener.
 * produceRequestData first binds the low-level call to the inherited serviceCall, then encodes the
 * request. consumeReply defers to the base class and then checks the error marker. The success
 * path decodes the response object and marks all data received before handing it to completed. The
 * error path hands only the exception to error.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.FeatureStateRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.FeatureStateResponseDefaultDecoder;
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

public class FeatureStateClientRequestReply extends BaseClientRequestReply {
    
    
    /**
     * Invoked once per reply through error or completed, unless decoding throws an IOException
     * first.
     */
    private final FeatureStateResponseListener callback;
    private final FeatureStateRequest request;
    
    
    public FeatureStateClientRequestReply (ServiceCallImpl serviceCall, FeatureStateRequest request, FeatureStateResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }
    
    
    public void produceRequestData (OutputStream os, final ServiceCall call) throws IOException {
        
        // Happens before any write, so a failing encoder still leaves the call bound.
        serviceCall.setUnderlyingCall(call);
        final DataOutputStream dos;
        // Skips wrapping when the stream is already a DataOutputStream; the wrapper is otherwise
        // left open.
        if (os instanceof DataOutputStream) {
            dos = (DataOutputStream)os;
        } else {
            dos = new DataOutputStream(os); 
        }
        
        // A fresh encoder instance per request; it carries no state across calls.
        final FeatureStateRequestDefaultEncoder  _encoder = new FeatureStateRequestDefaultEncoder();
        _encoder.encode(request, dos);
    }
    
    
    public void consumeReply(InputStream is, final ServiceCall call) throws IOException {
        // The base class acts on the stream before the error check.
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
            FeatureStateResponse _response = (FeatureStateResponse)new FeatureStateResponseDefaultDecoder().decode(dis, null);
            // Runs only after a full FeatureStateResponse is decoded and before the listener gets
            // it; the error branch skips it.
            serviceCall.allDataReceived();
            // invoke callback
            callback.completed(_response, serviceCall);
            
        }
        
    }
}
