/*
 * Handles one GetTradeInShippers call from start to finish. produceRequestData links the transport
 * call to the wrapper and encodes a request that names an address and optionally limits the
 * shippers. consumeReply then checks the reply's error marker and either reports an
 * ApplicationException or decodes the full response. In both cases the listener receives the
 * wrapper that was supplied at construction.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.GetTradeInShippersRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.GetTradeInShippersResponseDefaultDecoder;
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
public class GetTradeInShippersClientRequestReply extends BaseClientRequestReply {
    /**
     * Request that the encoder writes when the transport asks for request data.
     */
    private final GetTradeInShippersRequest request;
    private final GetTradeInShippersResponseListener callback;

    public GetTradeInShippersClientRequestReply(final ServiceCallImpl serviceCall,
            final GetTradeInShippersRequest request, final GetTradeInShippersResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    /**
     * Makes the listener available to the base class as a ResponseListener.
     */
    protected ResponseListener getCallback() {
        return callback;
    }
    
    public void produceRequestData(final OutputStream stream, final ServiceCall serviceCall) throws IOException {
        // Done before encoding, so the wrapper that later callbacks receive is already bound to
        // this transport call.
        this.serviceCall.setUnderlyingCall(serviceCall);
        
        final DataOutputStream dos;
        // Reuses an incoming DataOutputStream instead of wrapping it a second time.
        if (stream instanceof DataOutputStream) {
            dos = (DataOutputStream)stream;
        } else {
            dos = new DataOutputStream(stream);
        }
        
        final GetTradeInShippersRequestDefaultEncoder encoder = new GetTradeInShippersRequestDefaultEncoder();
    
        encoder.encode(request, dos);
    }
    
    public void consumeReply(InputStream stream, final ServiceCall serviceCall) throws IOException {
        // The base class receives the reply stream first.
        super.consumeReply(stream, serviceCall);
        
        final DataInputStream dis;
        if (stream instanceof DataInputStream) {
            dis = (DataInputStream)stream;
        } else {
            dis = new DataInputStream(stream);
        }
        
        
        // An error reply is decoded as an ApplicationException and routed to error instead of
        // completed.
        if (DefaultDecoder.isErrorResponse(dis)) {
            final ApplicationException applicationException = DefaultDecoder.decodeApplicationException(dis);
            this.callback.error(applicationException, this.serviceCall);
        } else {
            final GetTradeInShippersResponseDefaultDecoder deserializer = new GetTradeInShippersResponseDefaultDecoder();
            
            // With no streaming listener, the decoder returns the whole response object.
            final GetTradeInShippersResponse response = deserializer.decode(dis, null);
            
            // The call is marked as fully received before completed tells the listener.
            this.serviceCall.allDataReceived();
            
            this.callback.completed(response, this.serviceCall);
        }
    }
}
