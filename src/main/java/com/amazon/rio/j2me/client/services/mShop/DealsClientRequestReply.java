/*
 * Sends a deals request and streams the reply to a listener one element at a time instead of
 * returning one decoded object. produceRequestData records the transport's call and encodes the
 * DealsRequest. consumeReply routes an error reply to the listener's error method; otherwise it
 * hands this object to the response decoder as its StreamedResponseListener. The decoder's
 * callbacks land in aboutToReceiveArrayOfSize and receivedObject. Those use the array stack to
 * tell DealSlot elements from Deal elements and to detect the end of the top-level record, where
 * the call is marked finished and completed fires.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DealsRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.DealsResponseDefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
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

public class DealsClientRequestReply
    extends BaseClientRequestReply implements StreamedResponseListener
{
    private final DealsRequest request;
    
    private final DealsResponseListener callback;
    
    public DealsClientRequestReply(ServiceCallImpl underlyingServiceCall, DealsRequest request, DealsResponseListener callback) {
        super(underlyingServiceCall);
        this.request = request;
        this.callback = callback;
    }
    
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream stream, ServiceCall underlyingCall) throws IOException {
        this.serviceCall.setUnderlyingCall(underlyingCall);
        // Reuses an existing DataOutputStream rather than wrapping it a second time.
        DataOutputStream stream1 = (stream instanceof DataOutputStream) ? ((DataOutputStream)stream) : new DataOutputStream(stream);
        DealsRequestDefaultEncoder encoder = new DealsRequestDefaultEncoder();
        encoder.encode(request, stream1);
    }
    
    public void consumeReply(InputStream stream, ServiceCall underlyingCall) throws IOException {
        // The base-class handling runs before the error check reads from the stream.
        super.consumeReply(stream, underlyingCall);
        DataInputStream stream1;
        if (stream instanceof DataInputStream) {
            stream1 = (DataInputStream) stream;
        }
        else {
            stream1 = new DataInputStream(stream);
        }
        // On an error reply only callback.error runs, so neither allDataReceived nor completed is
        // reached for this call.
        if (DefaultDecoder.isErrorResponse(stream1)) {
            ApplicationException e = DefaultDecoder.decodeApplicationException(stream1);
            this.callback.error(e, this.serviceCall);
        }
        else {
            DealsResponseDefaultDecoder decoder = new DealsResponseDefaultDecoder();
            // The listener gets its output only through this object's callbacks, and the decoder's
            // return value is not kept.
            decoder.decode(stream1, this);
        }
    }
    
    public void aboutToReceiveArrayOfSize(int size, int[] arrayStack) {
        // Only the size is forwarded and the array stack is dropped, so the listener is not told
        // which array is starting.
        callback.aboutToReceiveArrayOfSize(size, serviceCall);
    }
    
    public void receivedObject(Object object, int[] arrayStack) {
        // An empty stack is taken as the whole response record, so only then is the call marked
        // finished and completed fired.
        if (arrayStack.length < 1) { // Nothing more to do.
            this.serviceCall.allDataReceived();
            this.callback.completed(this.serviceCall);
        }
        else {
            // arrayStack[0] is the field number inside the Deals_Response record and arrayStack[1]
            // is the element index; for example, {1, 3} delivers the object through receivedDeal
            // as the Deal at index 3.
            switch(arrayStack[0]) {
                case 0:
                    // A stack of length 1 has a field number but no index, and delivers nothing
                    // for either field.
                    if (arrayStack.length > 1) {
                        callback.receivedDealSlot((DealSlot) object, arrayStack[1], serviceCall);
                    }
                    break;
                case 1:
                    if (arrayStack.length > 1) {
                        callback.receivedDeal((Deal) object, arrayStack[1], serviceCall);
                    }
                    break;
                default:
                    // Any field number other than 0 or 1 is rejected with a RuntimeException
                    // instead of being skipped.
                    throw new RuntimeException("Unexpected field number " + arrayStack[0] + " for record of Rio type 'Deals_Response'");
            }
        }
    }

}
