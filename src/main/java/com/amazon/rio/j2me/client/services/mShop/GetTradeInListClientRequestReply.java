/*
 * Connects a GetTradeInList call with the transport and the caller's listener. produceRequestData
 * first attaches the transport call to the wrapper and then encodes the request, which has no
 * fields of its own. consumeReply reads the reply and sends the listener either an
 * ApplicationException or the decoded response, together with the wrapper passed to the
 * constructor.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.GetTradeInListRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.GetTradeInListResponseDefaultDecoder;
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
public class GetTradeInListClientRequestReply extends BaseClientRequestReply {
    /**
     * Request given to the encoder when request bytes are produced.
     */
    private final GetTradeInListRequest request;
    private final GetTradeInListResponseListener callback;

    public GetTradeInListClientRequestReply(final ServiceCallImpl serviceCall,
            final GetTradeInListRequest request, final GetTradeInListResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    /**
     * Exposes the listener to the base class as a ResponseListener.
     */
    protected ResponseListener getCallback() {
        return callback;
    }
    
    public void produceRequestData(final OutputStream stream, final ServiceCall serviceCall) throws IOException {
        // The wrapper records the transport call here, before encoding, so the callbacks in
        // consumeReply refer to this call.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        final DataOutputStream dos;
        // A stream that is already a DataOutputStream is used as it is, and any other stream gets
        // a new wrapper.
        if (stream instanceof DataOutputStream) {
            dos = (DataOutputStream)stream;
        } else {
            dos = new DataOutputStream(stream);
        }
        
        final GetTradeInListRequestDefaultEncoder encoder = new GetTradeInListRequestDefaultEncoder();
    
        encoder.encode(request, dos);
    }
    
    public void consumeReply(InputStream stream, final ServiceCall serviceCall) throws IOException {
        // The superclass processes the reply stream before this method starts reading it.
        super.consumeReply(stream, serviceCall);
        
        final DataInputStream dis;
        if (stream instanceof DataInputStream) {
            dis = (DataInputStream)stream;
        } else {
            dis = new DataInputStream(stream);
        }
        
        
        // On an error marker, the reply is decoded as an ApplicationException and sent to error,
        // and completed is skipped.
        if (DefaultDecoder.isErrorResponse(dis)) {
            final ApplicationException applicationException = DefaultDecoder.decodeApplicationException(dis);
            this.callback.error(applicationException, this.serviceCall);
        } else {
            final GetTradeInListResponseDefaultDecoder deserializer = new GetTradeInListResponseDefaultDecoder();
            
            // A null listener makes the decoder return the complete response instead of streaming
            // it.
            final GetTradeInListResponse response = deserializer.decode(dis, null);
            
            // Completion is recorded on the wrapper before the listener is notified.
            this.serviceCall.allDataReceived();
            
            this.callback.completed(response, this.serviceCall);
        }
    }
}
