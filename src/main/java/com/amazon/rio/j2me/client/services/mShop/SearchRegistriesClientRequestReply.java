/*
 * Sends a registry search and streams the reply to a listener field by field. produceRequestData
 * stores the transport call on the inherited serviceCall and encodes the request. consumeReply
 * reads either an error, reported through callback.error, or a record whose decoder calls back
 * into this object. receivedObject dispatches each value on its field number, from a
 * matched-people flag through the total count to indexed person results and images, and an empty
 * path ends the reply.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.SearchRegistriesRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.SearchRegistriesResponseDefaultDecoder;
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

public class SearchRegistriesClientRequestReply extends BaseClientRequestReply implements StreamedResponseListener {
    private final SearchRegistriesRequest request;
    private final SearchRegistriesResponseListener callback;

    public SearchRegistriesClientRequestReply(ServiceCallImpl serviceCall,
        SearchRegistriesRequest request, SearchRegistriesResponseListener callback) {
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
        // An existing DataOutputStream is used as is; any other stream is wrapped.
        DataOutputStream dataStream = out instanceof DataOutputStream ? (DataOutputStream) out
            : new DataOutputStream(out);
        (new SearchRegistriesRequestDefaultEncoder()).encode(request, dataStream);
    }

    public void consumeReply(InputStream replyStream, ServiceCall underlyingCall)
        throws IOException {
        // The base class's consumeReply runs before the error check reads the stream.
        super.consumeReply(replyStream, underlyingCall);

        DataInputStream dataStream = replyStream instanceof DataInputStream ? (DataInputStream) replyStream
            : new DataInputStream(replyStream);
        // Errors are decoded into an ApplicationException and go only to callback.error; no field
        // callbacks or completed follow.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException error = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(error, serviceCall);
        } else {
            SearchRegistriesResponseDefaultDecoder defaultDecoder = new SearchRegistriesResponseDefaultDecoder();
            defaultDecoder.decode(dataStream, this);
        }
    }

    public void aboutToReceiveArrayOfSize(int size, int[] fieldPath) {
        callback.aboutToReceiveArrayOfSize(size, serviceCall);
    }

    public void receivedObject(Object fieldValue, int[] fieldPath) {
        // A zero-length path is the end signal: allDataReceived comes before completed.
        if (fieldPath.length < 1) {
            serviceCall.allDataReceived();
            callback.completed(serviceCall);
            return;
        }

        // Field 0 is a Boolean and field 1 an Integer count; fields 2 and 3 are array elements
        // whose index is fieldPath[1].
        switch (fieldPath[0]) {
            case 0:
                callback.receivedMatchedPeopleReturned((Boolean) fieldValue, serviceCall);
                break;
            case 1:
                callback.receivedTotalCount((Integer) fieldValue, this.serviceCall);
                break;
            case 2:
                if (fieldPath.length > 1) {
                    callback.receivedPersonResult((PersonResult) fieldValue,
                        fieldPath[1], this.serviceCall);
                }
                break;
            case 3:
                // Path [3, 2], for example, hands the image bytes at index 2 to the listener; a
                // bare [3] is skipped.
                if (fieldPath.length > 1) {
                    callback.receivedImage((byte[]) fieldValue, fieldPath[1],
                        this.serviceCall);
                }
                break;
            default:
                // Any field number other than 0 to 3 throws a RuntimeException that names the
                // record type.
                throw new RuntimeException("Unexpected field number " + fieldPath[0]
                    + " for record of Rio type 'Search_Registries_Response'");
        }
    }
}
