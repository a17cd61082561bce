/*
 * Sends a delete-list request and hands the decoded reply to a listener. produceRequestData
 * records the transport's call and encodes the stored DeleteListRequest. consumeReply checks for
 * an error reply first, which goes to the listener's error method as an ApplicationException.
 * Otherwise it decodes one DeleteListResponse, marks the call finished and passes the response to
 * completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.DeleteListRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.DeleteListResponseDefaultDecoder;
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

public class DeleteListClientRequestReply
    extends BaseClientRequestReply
{
    private final DeleteListRequest request;
    
    private final DeleteListResponseListener callback;
    
    public DeleteListClientRequestReply(ServiceCallImpl underlyingServiceCall, DeleteListRequest request, DeleteListResponseListener callback) {
        super(underlyingServiceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream stream, ServiceCall underlyingCall) throws IOException {
        this.serviceCall.setUnderlyingCall(underlyingCall);
        // Wraps the stream in a DataOutputStream only when it is not one already.
        DataOutputStream stream1 = (stream instanceof DataOutputStream) ? ((DataOutputStream)stream) : new DataOutputStream(stream);
        DeleteListRequestDefaultEncoder encoder = new DeleteListRequestDefaultEncoder();
        encoder.encode(request, stream1);
    }
    
    public void consumeReply(InputStream stream, ServiceCall underlyingCall) throws IOException {
        // The base-class handling runs first, before the error check reads from the stream.
        super.consumeReply(stream, underlyingCall);
        DataInputStream stream1;
        if (stream instanceof DataInputStream) {
            stream1 = (DataInputStream) stream;
        }
        else {
            stream1 = new DataInputStream(stream);
        }
        // An error reply skips decoding, allDataReceived and completed; only callback.error sees
        // it.
        if (DefaultDecoder.isErrorResponse(stream1)) {
            ApplicationException e = DefaultDecoder.decodeApplicationException(stream1);
            this.callback.error(e, this.serviceCall);
        }
        else {
            DeleteListResponseDefaultDecoder decoder = new DeleteListResponseDefaultDecoder();
            // The response is decoded in one piece, with no streaming listener passed.
            DeleteListResponse result = decoder.decode(stream1, null);
            // allDataReceived precedes completed, so the listener sees a call that is already
            // marked finished.
            this.serviceCall.allDataReceived();
            this.callback.completed(result, this.serviceCall);
        }
    }

}
