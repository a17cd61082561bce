/*
 * Sends a debug request and hands the decoded reply to a listener. produceRequestData records the
 * transport's call and encodes the stored DebugRequest. consumeReply then either reports an
 * ApplicationException through the listener's error method or decodes one DebugResponse, marks the
 * call finished and passes the response to completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DebugRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.DebugResponseDefaultDecoder;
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

public class DebugClientRequestReply
    extends BaseClientRequestReply
{
    private final DebugRequest request;
    
    private final DebugResponseListener callback;
    
    public DebugClientRequestReply(ServiceCallImpl underlyingServiceCall, DebugRequest request, DebugResponseListener callback) {
        super(underlyingServiceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream stream, ServiceCall underlyingCall) throws IOException {
        this.serviceCall.setUnderlyingCall(underlyingCall);
        // If the stream is already a DataOutputStream it is used as is; otherwise a wrapper writes
        // through to it.
        DataOutputStream stream1 = (stream instanceof DataOutputStream) ? ((DataOutputStream)stream) : new DataOutputStream(stream);
        DebugRequestDefaultEncoder encoder = new DebugRequestDefaultEncoder();
        encoder.encode(request, stream1);
    }
    
    public void consumeReply(InputStream stream, ServiceCall underlyingCall) throws IOException {
        // The base-class handling runs first, ahead of the error check below.
        super.consumeReply(stream, underlyingCall);
        DataInputStream stream1;
        if (stream instanceof DataInputStream) {
            stream1 = (DataInputStream) stream;
        }
        else {
            stream1 = new DataInputStream(stream);
        }
        // An error reply ends at callback.error, and the response decoder never touches the
        // stream.
        if (DefaultDecoder.isErrorResponse(stream1)) {
            ApplicationException e = DefaultDecoder.decodeApplicationException(stream1);
            this.callback.error(e, this.serviceCall);
        }
        else {
            DebugResponseDefaultDecoder decoder = new DebugResponseDefaultDecoder();
            // The null listener argument means the response is returned whole rather than streamed
            // element by element.
            DebugResponse result = decoder.decode(stream1, null);
            // allDataReceived must come before completed so the call is already marked done when
            // the listener runs.
            this.serviceCall.allDataReceived();
            this.callback.completed(result, this.serviceCall);
        }
    }

}
