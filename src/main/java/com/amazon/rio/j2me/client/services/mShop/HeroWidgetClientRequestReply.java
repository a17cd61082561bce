/*
 * Manages a HeroWidget call between the transport and the caller's listener. produceRequestData
 * binds the transport call to the wrapper and encodes a request that has no fields. consumeReply
 * reads the reply, checks its error marker and then reports either an ApplicationException or the
 * decoded response. produceRequestData needs to run first so that the wrapper refers to the
 * transport call by the time results are reported.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.HeroWidgetRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.HeroWidgetResponseDefaultDecoder;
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

/**
 * 
 *         PURPOSE: Internal request/reply mapper from request/response to
 *         the internal request/response structure.
 */
public class HeroWidgetClientRequestReply extends BaseClientRequestReply {
    /**
     * Request passed to the encoder when request data is produced.
     */
    private final HeroWidgetRequest request;
    private final HeroWidgetResponseListener callback;

    public HeroWidgetClientRequestReply(final ServiceCallImpl serviceCall,
            final HeroWidgetRequest request, final HeroWidgetResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    /**
     * Hands the listener to the base class typed as a ResponseListener.
     */
    protected ResponseListener getCallback() {
        return callback;
    }
    
    public void produceRequestData(final OutputStream stream, final ServiceCall serviceCall) throws IOException {
        // Binds the transport call to the wrapper that each listener callback receives.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        final DataOutputStream dos;
        // An existing DataOutputStream is used directly instead of being wrapped again.
        if (stream instanceof DataOutputStream) {
            dos = (DataOutputStream)stream;
        } else {
            dos = new DataOutputStream(stream);
        }
        
        final HeroWidgetRequestDefaultEncoder encoder = new HeroWidgetRequestDefaultEncoder();
    
        encoder.encode(request, dos);
    }
    
    public void consumeReply(InputStream stream, final ServiceCall serviceCall) throws IOException {
        // Lets the base class process the reply stream before any decoding happens here.
        super.consumeReply(stream, serviceCall);
        
        final DataInputStream dis;
        if (stream instanceof DataInputStream) {
            dis = (DataInputStream)stream;
        } else {
            dis = new DataInputStream(stream);
        }
        
        
        // An error marker leads to an ApplicationException being sent to error, and completed is
        // not called.
        if (DefaultDecoder.isErrorResponse(dis)) {
            final ApplicationException applicationException = DefaultDecoder.decodeApplicationException(dis);
            this.callback.error(applicationException, this.serviceCall);
        } else {
            final HeroWidgetResponseDefaultDecoder deserializer = new HeroWidgetResponseDefaultDecoder();
            
            // A null listener means the decoder returns the response whole, with no streaming
            // callbacks.
            final HeroWidgetResponse response = deserializer.decode(dis, null);
            
            // Marks the call as fully received before the listener's completed callback.
            this.serviceCall.allDataReceived();
            
            this.callback.completed(response, this.serviceCall);
        }
    }
}
