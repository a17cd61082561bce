/*
 * Sends one push-notification configuration request and hands the reply to a listener.
 * produceRequestData writes the request through its encoder. consumeReply reads the reply stream
 * and takes one of two outcomes. An error reply is decoded into an ApplicationException and passed
 * to error; any other reply is decoded in one piece into a Null value and passed to completed.
 * Both callbacks receive the base class's serviceCall, not the transport call handed to each
 * method.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.ConfigurePushNotificationsRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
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

public class ConfigurePushNotificationsClientRequestReply extends BaseClientRequestReply {

    
    private final ConfigurePushNotificationsRequest request;
    
    private final ConfigurePushNotificationsResponseListener callback;

    public ConfigurePushNotificationsClientRequestReply(
            ServiceCallImpl serviceCall, ConfigurePushNotificationsRequest request,
            ConfigurePushNotificationsResponseListener callback) {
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
        // Recorded before anything is written, so the link is in place even if encoding then
        // throws.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        DataOutputStream dataOutputStream;
        // A stream that already is a DataOutputStream is used directly and any other is wrapped,
        // so there is never a wrapper around a wrapper.
        if (out instanceof DataOutputStream) {
            dataOutputStream = (DataOutputStream) out;
        } else {
            dataOutputStream = new DataOutputStream(out);
        }
        
        
        ConfigurePushNotificationsRequestDefaultEncoder encoder = new ConfigurePushNotificationsRequestDefaultEncoder();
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

        
        // On this path neither allDataReceived nor completed is called, so each reply reaches at
        // most one of error or completed.
        if (DefaultDecoder.isErrorResponse(dataInputStream)) {
            
            ApplicationException e = DefaultDecoder
                    .decodeApplicationException(dataInputStream);
            
            callback.error(e, this.serviceCall);
            
        } else {
        
            Null result = null;
    
            // Parse response data
            

            NullDefaultDecoder decoder = new NullDefaultDecoder();
            result = decoder.decode(dataInputStream, null);    
            // Marked only after decoding succeeds and before completed runs, so the listener is
            // told of a call that is already marked as fully received.
            this.serviceCall.allDataReceived();

            callback.completed(result, this.serviceCall);
        
        }
        
    }
}
