/*
 * Sends a customer-reviews request and hands the decoded reply to a listener. The transport first
 * calls produceRequestData, which records its call on serviceCall and encodes the stored
 * CustomerReviewsRequest. It later calls consumeReply, which either turns an error reply into an
 * ApplicationException for the listener's error method or decodes one CustomerReviewsInfo and
 * passes it to completed. The request and listener are fixed at construction and used by both
 * phases.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.CustomerReviewsInfoDefaultDecoder;
import com.amazon.rio.j2me.client.codec.CustomerReviewsRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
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

public class CustomerReviewsClientRequestReply
    extends BaseClientRequestReply
{
    /**
     * Final, so every produceRequestData call encodes this same object.
     */
    private final CustomerReviewsRequest request;
    
    private final CustomerReviewsResponseListener callback;
    
    public CustomerReviewsClientRequestReply(ServiceCallImpl underlyingServiceCall, CustomerReviewsRequest request, CustomerReviewsResponseListener callback) {
        super(underlyingServiceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream stream, ServiceCall underlyingCall) throws IOException {
        // The transport's call is recorded on serviceCall before any bytes are written.
        this.serviceCall.setUnderlyingCall(underlyingCall);
        // Reuses the stream if it already is a DataOutputStream; otherwise it wraps it, and the
        // wrapper writes straight through to the given stream.
        DataOutputStream stream1 = (stream instanceof DataOutputStream) ? ((DataOutputStream)stream) : new DataOutputStream(stream);
        CustomerReviewsRequestDefaultEncoder encoder = new CustomerReviewsRequestDefaultEncoder();
        encoder.encode(request, stream1);
    }
    
    public void consumeReply(InputStream stream, ServiceCall underlyingCall) throws IOException {
        // The base-class handling runs first, before this method reads any byte of the reply.
        super.consumeReply(stream, underlyingCall);
        DataInputStream stream1;
        if (stream instanceof DataInputStream) {
            stream1 = (DataInputStream) stream;
        }
        else {
            stream1 = new DataInputStream(stream);
        }
        // An error reply goes only to callback.error, so the success decoder, allDataReceived and
        // completed are all skipped for it.
        if (DefaultDecoder.isErrorResponse(stream1)) {
            ApplicationException e = DefaultDecoder.decodeApplicationException(stream1);
            this.callback.error(e, this.serviceCall);
        }
        else {
            CustomerReviewsInfoDefaultDecoder decoder = new CustomerReviewsInfoDefaultDecoder();
            // No streaming listener is passed, so the whole reply comes back as one
            // CustomerReviewsInfo instead of through per-element callbacks.
            CustomerReviewsInfo result = decoder.decode(stream1, null);
            // The call is marked finished before completed runs, so that state is already set when
            // the listener gets the result.
            this.serviceCall.allDataReceived();
            this.callback.completed(result, this.serviceCall);
        }
    }

}
