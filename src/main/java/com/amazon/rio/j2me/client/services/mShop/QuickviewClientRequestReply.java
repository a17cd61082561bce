/*
 * Sends a list of strings as one encoded array and streams the reply back as product quickviews.
 * consumeReply sends an error reply to the listener's error method; otherwise an array decoder
 * reads the items and calls back into this object for each one. Each item goes to the listener
 * with its array index, and an empty field list ends the stream.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultEncoder;
import com.amazon.rio.j2me.client.codec.ProductQuickviewDefaultDecoder;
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
import java.util.List;

public class QuickviewClientRequestReply extends BaseClientRequestReply
    implements StreamedResponseListener
{
    /**
     * Strings sent as the request body, encoded as one array in list order.
     */
    private final List<String> request;
    private final QuickviewResponseListener callback;

    public QuickviewClientRequestReply(ServiceCallImpl serviceCall, List<String> request, QuickviewResponseListener callback) {
                super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream os, ServiceCall underlyingServiceCall) throws IOException {
        // Binds the inherited serviceCall to the transport call before anything is written.
        serviceCall.setUnderlyingCall(underlyingServiceCall);

        // Reuses the stream when it already is a DataOutputStream, so writes are not wrapped
        // twice.
        DataOutputStream dos = (os instanceof DataOutputStream) ? (DataOutputStream) os : new DataOutputStream(os);

                DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(request, dos);
    }

    public void consumeReply(InputStream is, ServiceCall underlyingCall) throws IOException {
        super.consumeReply(is, underlyingCall);

        DataInputStream dis = (is instanceof DataInputStream) ? (DataInputStream) is : new DataInputStream(is);

        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException e = DefaultDecoder.decodeApplicationException(dis);
            callback.error(e, this.serviceCall);
        }
        else {
                        // Passing this as the listener makes the decoder call
                        // aboutToReceiveArrayOfSize and receivedObject below while it reads.
                        DefaultDecoder.getArrayInstance(new ProductQuickviewDefaultDecoder()).decode(dis, this);
        }
    }

    
    public void aboutToReceiveArrayOfSize(int size, int[] fieldList) {
        callback.aboutToReceiveArrayOfSize(size, serviceCall);
    }
    
    public void receivedObject(Object object, int[] fieldList) {
        // Only an empty field list marks the call as fully received and signals completed.
        if (fieldList.length < 1) {
            serviceCall.allDataReceived();
            callback.completed(serviceCall);
        }
        else {
                        // fieldList[0] becomes arrayIdx; an object that is not a ProductQuickview
                        // fails the cast with ClassCastException.
                        callback.receivedProductQuickview((ProductQuickview)object, fieldList[0], serviceCall);
        }
    }
}
