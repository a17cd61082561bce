/*
 * Sends a categorized deals request and streams the reply back to a
 * CategorizedDealsResponseListener piece by piece. produceRequestData runs first: it records the
 * transport call and encodes the request. consumeReply then either reports an application error or
 * hands the stream to a decoder. That decoder calls back into aboutToReceiveArrayOfSize and
 * receivedObject on this object, which route each decoded value to the listener by its field path.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.CategorizedDealsRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.CategorizedDealsResponseDefaultDecoder;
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

public class CategorizedDealsClientRequestReply extends BaseClientRequestReply implements StreamedResponseListener {

    private final CategorizedDealsRequest request;
    private final CategorizedDealsResponseListener callback;
    /**
     * Constructor
     * @param serviceCall the service call
     * @param request the request
     * @param callback the callback
     */
    public CategorizedDealsClientRequestReply(ServiceCallImpl serviceCall, 
        CategorizedDealsRequest request,
        CategorizedDealsResponseListener callback) {

        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream stream, ServiceCall call) throws IOException {
        // Records the transport call on the wrapper that every listener callback in this class
        // receives.
        serviceCall.setUnderlyingCall(call);
        // Reuses the stream when it is already a DataOutputStream; otherwise wraps it so the
        // encoder can write typed values.
        DataOutputStream dataStream = (stream instanceof DataOutputStream)
                ? (DataOutputStream) stream
                : new DataOutputStream(stream);
         CategorizedDealsRequestDefaultEncoder encoder = new CategorizedDealsRequestDefaultEncoder();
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
        // An error reply goes only to callback.error. Otherwise the decoder streams results back
        // through this object's listener methods instead of returning one object.
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException appException = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(appException, serviceCall);
        } else {
            CategorizedDealsResponseDefaultDecoder decoder = new CategorizedDealsResponseDefaultDecoder();
            decoder.decode(dataStream, this);
        }
    }

    public void aboutToReceiveArrayOfSize(int size, int[] path) {
        callback.aboutToReceiveArrayOfSize(size, serviceCall);
    }

    public void receivedObject(Object object, int[] path) {
        // An empty path marks the end of the whole response. The call is marked fully received
        // before the listener's completed is called.
        if (path.length < 1) {
            serviceCall.allDataReceived();
            callback.completed(serviceCall);
            return;
        }
        
        // path[0] is the field number. For example, path {0, 3} delivers a CategoryDeals with 3 as
        // its int argument, and path {0} alone is ignored. Path {1} delivers the cache expiry as
        // an Integer, and path {2} throws.
        switch (path[0]) {
            case 0:
                if (path.length > 1) {
                    callback.receivedCategoryDeals((CategoryDeals) object, path[1], serviceCall);
                }
                break;
            case 1:
                callback.receivedMsToCacheExpires((Integer) object, serviceCall);
                break;
            default:
                throw new RuntimeException("Unexpected field number " + path[0] + " for record of Rio type 'Categorized_Deals_Response'"); 
        }
    }
}
