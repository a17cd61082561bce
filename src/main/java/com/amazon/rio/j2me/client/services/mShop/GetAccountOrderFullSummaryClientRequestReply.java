/*
 * Sends a String request and reports the decoded AccountOrderFullSummaries reply, or an
 * ApplicationException, to a GetAccountOrderFullSummaryResponseListener. produceRequestData binds
 * the low-level call to the inherited serviceCall and writes the string with the shared string
 * encoder. consumeReply runs the base class handling, then checks for an error marker. On success
 * it decodes the summaries with a new decoder, marks all data received and calls completed. On
 * error it calls only error.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.AccountOrderFullSummariesDefaultDecoder;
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

public class GetAccountOrderFullSummaryClientRequestReply extends BaseClientRequestReply {
    
    
    /**
     * Gets one error or completed call per reply, provided decoding does not throw an IOException.
     */
    private final GetAccountOrderFullSummaryResponseListener callback;
    private final String request;
    
    
    public GetAccountOrderFullSummaryClientRequestReply (ServiceCallImpl serviceCall, String request, GetAccountOrderFullSummaryResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }
    
    
    public void produceRequestData (OutputStream os, final ServiceCall call) throws IOException {
        
        // Bound before encoding, so it stays set even if the write fails.
        serviceCall.setUnderlyingCall(call);
        final DataOutputStream dos;
        // A caller's DataOutputStream is used as is; other streams get a wrapper that is never
        // closed here.
        if (os instanceof DataOutputStream) {
            dos = (DataOutputStream)os;
        } else {
            dos = new DataOutputStream(os); 
        }
        
        // String encoder obtained from the static factory, not constructed per call.
        final DefaultEncoder  _encoder = DefaultEncoder.getStringInstance();
        _encoder.encode(request, dos);
    }
    
    
    public void consumeReply(InputStream is, final ServiceCall call) throws IOException {
        // Base class handling comes first, before any reading here.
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
            AccountOrderFullSummaries _response = (AccountOrderFullSummaries)new AccountOrderFullSummariesDefaultDecoder().decode(dis, null);
            // Only after the summaries object is fully decoded; completed follows, and the error
            // branch never reaches this.
            serviceCall.allDataReceived();
            // invoke callback
            callback.completed(_response, serviceCall);
            
        }
        
    }
}
