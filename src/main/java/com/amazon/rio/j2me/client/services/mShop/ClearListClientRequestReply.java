/*
 * Sends a clear-list request and reports the decoded ClearListResponse to a
 * ClearListResponseListener in a single callback. produceRequestData records the transport call
 * and encodes the ClearListRequest. consumeReply runs afterwards on the reply stream and gives the
 * listener either the decoded application error or the full response.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.ClearListRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.ClearListResponseDefaultDecoder;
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

public class ClearListClientRequestReply extends BaseClientRequestReply {

    private final ClearListRequest request;

    private final ClearListResponseListener callback;

    public ClearListClientRequestReply(ServiceCallImpl impl, 
            ClearListRequest request, 
            ClearListResponseListener callback) {
        super(impl);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream stream, ServiceCall call) throws IOException {
        serviceCall.setUnderlyingCall(call);
        // Wraps the stream only when it is not already a DataOutputStream, so an existing one is
        // written to directly.
        DataOutputStream dataStream = (stream instanceof DataOutputStream)
                ? (DataOutputStream) stream
                : new DataOutputStream(stream);
        ClearListRequestDefaultEncoder encoder = new ClearListRequestDefaultEncoder();
        encoder.encode(request, dataStream);
    }

    public void consumeReply(InputStream in, ServiceCall call) throws IOException {
        super.consumeReply(in, call);
        DataInputStream dataStream;
        if (in instanceof DataInputStream) {
            dataStream = (DataInputStream) in;
        } else {
            dataStream = new DataInputStream(in);
        }
        // Error and normal replies are exclusive: the listener sees either error or completed for
        // the reply.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException appException = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(appException, serviceCall);
        } else {
            ClearListResponseDefaultDecoder decoder = new ClearListResponseDefaultDecoder();
            // The whole response is decoded at once, with null in place of a streaming listener.
            // The call is marked fully received before completed, so the listener sees a finished
            // call.
            ClearListResponse result = decoder.decode(dataStream, null);
            serviceCall.allDataReceived();
            callback.completed(result, serviceCall);
        }
    }
}
