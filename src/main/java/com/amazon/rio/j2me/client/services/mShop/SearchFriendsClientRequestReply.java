/*
 * Sends a friends search and streams its reply to a listener one field at a time.
 * produceRequestData stores the transport call on the inherited serviceCall and encodes the
 * request. consumeReply later reads either an error, passed to callback.error, or a record whose
 * decoder calls aboutToReceiveArrayOfSize and receivedObject on this object. receivedObject routes
 * values by field number and treats an empty field path as the end of the reply.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.SocialNetworkingFriendsRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.SocialNetworkingFriendsResponseDefaultDecoder;
import com.amazon.rio.j2me.client.codec.StreamedResponseListener;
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

public class SearchFriendsClientRequestReply extends BaseClientRequestReply implements StreamedResponseListener {
    private final SocialNetworkingFriendsRequest request;
    /**
     * Receives every decoded value, the array size, the completion signal and any application
     * error.
     */
    private final SearchFriendsResponseListener callback;

    public SearchFriendsClientRequestReply(ServiceCallImpl serviceCall,
        SocialNetworkingFriendsRequest request, SearchFriendsResponseListener callback) {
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
        // The underlying call is stored on serviceCall before any bytes are written.
        serviceCall.setUnderlyingCall(underlyingCall);
        DataOutputStream dataStream = out instanceof DataOutputStream ? (DataOutputStream) out
            : new DataOutputStream(out);
        (new SocialNetworkingFriendsRequestDefaultEncoder()).encode(request,
            dataStream);
    }

    public void consumeReply(InputStream replyStream, ServiceCall underlyingCall)
        throws IOException {
        super.consumeReply(replyStream, underlyingCall);

        DataInputStream dataStream = replyStream instanceof DataInputStream ? (DataInputStream) replyStream
            : new DataInputStream(replyStream);
        // An error reply is decoded as an ApplicationException and reported; on that branch
        // neither field callbacks nor completed are invoked here.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException error = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(error, serviceCall);
        } else {
            SocialNetworkingFriendsResponseDefaultDecoder defaultDecoder =
                new SocialNetworkingFriendsResponseDefaultDecoder();
            // Passing this as the listener makes the decoder call back into the two methods below
            // as it reads.
            defaultDecoder.decode(dataStream, this);
        }
    }

    public void aboutToReceiveArrayOfSize(int size, int[] fieldPath) {
        callback.aboutToReceiveArrayOfSize(size, serviceCall);
    }

    public void receivedObject(Object fieldValue, int[] fieldPath) {
        // An empty path marks the end of the record: the call is flagged as fully received, then
        // completed is called.
        if (fieldPath.length < 1) {
            serviceCall.allDataReceived();
            callback.completed(serviceCall);
            return;
        }

        switch (fieldPath[0]) {
            case 0:
                callback.receivedTotalCount((Integer) fieldValue, this.serviceCall);
                break;
            case 1:
                // fieldPath[1] is the element's index, so path [1, 4] delivers the person result
                // at index 4; a path of just [1] is ignored.
                if (fieldPath.length > 1) {
                    callback.receivedPersonResult((PersonResult) fieldValue,
                        fieldPath[1], this.serviceCall);
                }
                break;
            default:
                // Any field number other than 0 or 1 aborts decoding.
                throw new RuntimeException("Unexpected field number " + fieldPath[0]
                    + " for record of Rio type 'Social_Networking_Friends_Response'");
        }
    }
}
