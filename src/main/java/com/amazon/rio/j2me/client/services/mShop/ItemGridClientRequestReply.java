/*
 * Fetches an item grid for a CategoryRequest and streams back ProductQuickview entries one at a
 * time instead of as one result. consumeReply hands this object to an array decoder as its
 * StreamedResponseListener. The decoder's calls to aboutToReceiveArrayOfSize and receivedObject
 * are forwarded to the ItemGridResponseListener together with the shared ServiceCallImpl.
 * Completion is signalled not from consumeReply but from receivedObject, when it is called with an
 * empty index path.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.CategoryRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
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

public class ItemGridClientRequestReply extends BaseClientRequestReply
implements StreamedResponseListener {

    private final CategoryRequest request;
    private final ItemGridResponseListener callback;

    public ItemGridClientRequestReply(ServiceCallImpl serviceCall,
            CategoryRequest request, ItemGridResponseListener callback) {
        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream os, ServiceCall serviceCall) throws IOException {
        this.serviceCall.setUnderlyingCall(serviceCall);
        DataOutputStream dos = (os instanceof DataOutputStream) ? ((DataOutputStream) os) : 
            new DataOutputStream(os);
        CategoryRequestDefaultEncoder encoder = new CategoryRequestDefaultEncoder();
        encoder.encode(this.request, dos);
    }

    @Override
    public void consumeReply(InputStream is, ServiceCall serviceCall) throws IOException {
        super.consumeReply(is, serviceCall);
        DataInputStream dis = (is instanceof DataInputStream) ? ((DataInputStream) is) : 
            new DataInputStream(is);
        if (DefaultDecoder.isErrorResponse(dis)) {
            ApplicationException ae = DefaultDecoder.decodeApplicationException(dis);
            callback.error(ae, this.serviceCall);
        } else {
            // Returns without a result; entries and the final completion arrive through the two
            // listener methods below while the array is decoded.
            DefaultDecoder.getArrayInstance(new ProductQuickviewDefaultDecoder()).decode(dis, this);
        }
    }

    public void aboutToReceiveArrayOfSize(int size, int[] indexFields) {
        // indexFields is not forwarded; the caller only learns the element count.
        callback.aboutToReceiveArrayOfSize(size, this.serviceCall);
    }

    public void receivedObject(Object obj, int[] indexFields) {
        // An empty indexFields marks the end of the array: the call is flagged fully received and
        // completed fires. Otherwise indexFields[0] is the element's position, so indexFields {4}
        // delivers that quickview with index 4.
        if (indexFields.length < 1) {
            this.serviceCall.allDataReceived();
            callback.completed(this.serviceCall);
        } else {
            callback.receivedProductQuickview((ProductQuickview) obj, indexFields[0], this.serviceCall);
        }
    }

}
