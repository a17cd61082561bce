/*
 * Sends a request to set the default list and reports the reply to a listener in one step.
 * produceRequestData stores the transport call on the inherited serviceCall and encodes the
 * request. consumeReply first runs the base class's consumeReply. It then either reports an
 * ApplicationException through callback.error or decodes a SetDefaultListResponse, marks the call
 * fully received and calls completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.SetDefaultListRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.SetDefaultListResponseDefaultDecoder;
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

public class SetDefaultListClientRequestReply extends BaseClientRequestReply {
    private final SetDefaultListRequest request;
    private final SetDefaultListResponseListener callback;

    public SetDefaultListClientRequestReply(ServiceCallImpl serviceCall,
        SetDefaultListRequest request, SetDefaultListResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        // Exposes the typed listener through the common ResponseListener type.
        return this.callback;
    }

    public void produceRequestData(OutputStream out, ServiceCall underlyingCall)
        throws IOException {
        serviceCall.setUnderlyingCall(underlyingCall);
        DataOutputStream dataStream = out instanceof DataOutputStream ? (DataOutputStream) out
            : new DataOutputStream(out);
        (new SetDefaultListRequestDefaultEncoder()).encode(request, dataStream);
    }

    public void consumeReply(InputStream replyStream, ServiceCall underlyingCall)
        throws IOException {
        super.consumeReply(replyStream, underlyingCall);

        // Wrapping is skipped when the reply stream is already a DataInputStream.
        DataInputStream dataStream = replyStream instanceof DataInputStream ? (DataInputStream) replyStream
            : new DataInputStream(replyStream);
        // An error reply reaches only callback.error; a success reply reaches only completed.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException error = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(error, serviceCall);
        } else {
            // A null listener argument means the reply is decoded whole into one response object.
            SetDefaultListResponse response = (new SetDefaultListResponseDefaultDecoder()).decode(dataStream,
                null);
            // allDataReceived is called first, so completed runs after the call is flagged.
            serviceCall.allDataReceived();
            callback.completed(response, serviceCall);
        }
    }
}
