/*
 * Sends a notification-subscription update and delivers the decoded reply to a listener in one
 * call. produceRequestData records the transport call on the inherited serviceCall and encodes the
 * request. consumeReply runs after the base class's consumeReply and checks for an error reply,
 * reporting its ApplicationException to callback.error. Otherwise it decodes a
 * SetNotificationSubscriptionsResponse, marks all data received and calls completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.SetNotificationSubscriptionsRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.SetNotificationSubscriptionsResponseDefaultDecoder;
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

public class SetNotificationSubscriptionsClientRequestReply extends BaseClientRequestReply {
    private final SetNotificationSubscriptionsRequest request;
    /**
     * Gets either the error or the decoded response, never both, for each reply consumed.
     */
    private final SetNotificationSubscriptionsResponseListener callback;

    public SetNotificationSubscriptionsClientRequestReply(ServiceCallImpl serviceCall,
        SetNotificationSubscriptionsRequest request,
        SetNotificationSubscriptionsResponseListener callback) {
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
        // Writes through the given stream when it is already a DataOutputStream, otherwise through
        // a wrapper.
        DataOutputStream dataStream = out instanceof DataOutputStream ? (DataOutputStream) out
            : new DataOutputStream(out);
        (new SetNotificationSubscriptionsRequestDefaultEncoder()).encode(request, dataStream);
    }

    public void consumeReply(InputStream replyStream, ServiceCall underlyingCall)
        throws IOException {
        super.consumeReply(replyStream, underlyingCall);

        DataInputStream dataStream = replyStream instanceof DataInputStream ? (DataInputStream) replyStream
            : new DataInputStream(replyStream);
        // Only the error branch calls callback.error; the response decoder does not run for it.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException error = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(error, serviceCall);
        } else {
            // Passing null instead of a field listener yields the whole response as one returned
            // object.
            SetNotificationSubscriptionsResponse response = (new SetNotificationSubscriptionsResponseDefaultDecoder()).decode(dataStream,
                null);
            // allDataReceived runs before completed, as in the other request-reply classes here.
            serviceCall.allDataReceived();
            callback.completed(response, serviceCall);
        }
    }
}
