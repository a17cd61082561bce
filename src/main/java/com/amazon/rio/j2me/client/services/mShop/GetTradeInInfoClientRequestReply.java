/*
 * Sends a GetTradeInInfo request over the transport and delivers the reply to the caller's
 * listener. produceRequestData links the transport call to the wrapper and encodes the request,
 * which holds an item identifier and an optional flag. consumeReply checks the reply for an error
 * marker first. It then either reports an ApplicationException or decodes the whole response and
 * reports completion.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.GetTradeInInfoRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.GetTradeInInfoResponseDefaultDecoder;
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
public class GetTradeInInfoClientRequestReply extends BaseClientRequestReply {
    /**
     * Request object written by the encoder when request data is produced.
     */
    private final GetTradeInInfoRequest request;
    private final GetTradeInInfoResponseListener callback;

    public GetTradeInInfoClientRequestReply(final ServiceCallImpl serviceCall,
            final GetTradeInInfoRequest request, final GetTradeInInfoResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    /**
     * Returns the listener so the base class can treat it as a generic ResponseListener.
     */
    protected ResponseListener getCallback() {
        return callback;
    }
    
    public void produceRequestData(final OutputStream stream, final ServiceCall serviceCall) throws IOException {
        // Ties the transport call to the wrapper, so that callbacks made later from consumeReply
        // carry the right call.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        final DataOutputStream dos;
        // Reuses a DataOutputStream when one is passed in, and otherwise wraps the raw stream.
        if (stream instanceof DataOutputStream) {
            dos = (DataOutputStream)stream;
        } else {
            dos = new DataOutputStream(stream);
        }
        
        final GetTradeInInfoRequestDefaultEncoder encoder = new GetTradeInInfoRequestDefaultEncoder();
    
        encoder.encode(request, dos);
    }
    
    public void consumeReply(InputStream stream, final ServiceCall serviceCall) throws IOException {
        // The base class handles the reply stream before decoding begins here.
        super.consumeReply(stream, serviceCall);
        
        final DataInputStream dis;
        if (stream instanceof DataInputStream) {
            dis = (DataInputStream)stream;
        } else {
            dis = new DataInputStream(stream);
        }
        
        
        // The leading marker decides the path. An error body becomes an ApplicationException sent
        // to error, and a normal body is decoded as a response.
        if (DefaultDecoder.isErrorResponse(dis)) {
            final ApplicationException applicationException = DefaultDecoder.decodeApplicationException(dis);
            this.callback.error(applicationException, this.serviceCall);
        } else {
            final GetTradeInInfoResponseDefaultDecoder deserializer = new GetTradeInInfoResponseDefaultDecoder();
            
            // The null listener asks for the full response object instead of streamed callbacks.
            final GetTradeInInfoResponse response = deserializer.decode(dis, null);
            
            // The wrapper is flagged as fully received before completed is called.
            this.serviceCall.allDataReceived();
            
            this.callback.completed(response, this.serviceCall);
        }
    }
}
