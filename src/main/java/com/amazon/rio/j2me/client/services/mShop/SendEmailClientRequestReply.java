/*
 * Sends an email request and hands back the whole decoded reply at once. produceRequestData stores
 * the transport call on the inherited serviceCall, wraps the output stream if needed and encodes
 * the request. consumeReply sends an ApplicationException to callback.error for an error reply;
 * otherwise it decodes one SendEmailResponse, marks all data received and calls completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.SendEmailRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.SendEmailResponseDefaultDecoder;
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

public class SendEmailClientRequestReply extends BaseClientRequestReply {
    private final SendEmailRequest request;
    private final SendEmailResponseListener callback;

    public SendEmailClientRequestReply(ServiceCallImpl serviceCall, SendEmailRequest request,
        SendEmailResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return this.callback;
    }

    public void produceRequestData(OutputStream out, ServiceCall underlyingCall)
        throws IOException {
        serviceCall.setUnderlyingCall(underlyingCall);
        // A stream that is already a DataOutputStream is used directly; others are wrapped.
        DataOutputStream dataStream = out instanceof DataOutputStream ? (DataOutputStream) out
            : new DataOutputStream(out);
        (new SendEmailRequestDefaultEncoder()).encode(request, dataStream);
    }

    public void consumeReply(InputStream replyStream, ServiceCall underlyingCall)
        throws IOException {
        // The base class's consumeReply runs before this method reads anything.
        super.consumeReply(replyStream, underlyingCall);

        DataInputStream dataStream = replyStream instanceof DataInputStream ? (DataInputStream) replyStream
            : new DataInputStream(replyStream);
        // Error replies end here with callback.error; completed is not called for them.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException error = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(error, serviceCall);
        } else {
            // No field listener is passed, so the response arrives only as the returned object.
            SendEmailResponse response = (new SendEmailResponseDefaultDecoder()).decode(dataStream,
                null);
            serviceCall.allDataReceived();
            callback.completed(response, serviceCall);
        }
    }
}
