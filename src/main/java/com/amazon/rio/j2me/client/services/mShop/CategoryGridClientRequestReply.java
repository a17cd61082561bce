/*
 * Sends a group request and streams the category grid reply back to a
 * CategoryGridResponseListener. produceRequestData encodes the request first. consumeReply then
 * either reports an application error or decodes an array of category cells. The array decoder
 * calls back into this object with the size, then with each cell, and finally with an empty path
 * to signal the end.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.CategoryCellDefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.GroupRequestDefaultEncoder;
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

public class CategoryGridClientRequestReply extends BaseClientRequestReply implements StreamedResponseListener {

    private final GroupRequest request;
    private final CategoryGridResponseListener callback;
    /**
     * Constructor
     * @param serviceCall the service call
     * @param request the request
     * @param callback the callback
     */
    public CategoryGridClientRequestReply(ServiceCallImpl serviceCall, 
        GroupRequest request,
        CategoryGridResponseListener callback) {

        super(serviceCall);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback() {
        return callback;
    }

    public void produceRequestData(OutputStream stream, ServiceCall call) throws IOException {
        // Records the transport call on the wrapper that every callback in this class passes to
        // the listener.
        serviceCall.setUnderlyingCall(call);
        DataOutputStream dataStream = (stream instanceof DataOutputStream)
                ? (DataOutputStream) stream
                : new DataOutputStream(stream);
         GroupRequestDefaultEncoder encoder = new GroupRequestDefaultEncoder();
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
        if (DefaultDecoder.isErrorResponse(dataStream)) {
            ApplicationException appException = DefaultDecoder.decodeApplicationException(dataStream);
            callback.error(appException, serviceCall);
        } else {
            // The reply is a bare array, so an array decoder built around the cell decoder is
            // used; each decoded cell arrives through receivedObject.
            DefaultDecoder.getArrayInstance(new CategoryCellDefaultDecoder()).decode(dataStream, this);
        }
    }

    public void aboutToReceiveArrayOfSize(int size, int[] path) {
        callback.aboutToReceiveArrayOfSize(size, serviceCall);
    }

    public void receivedObject(Object object, int[] path) {
        // An empty path ends the reply, and the call is marked fully received before completed is
        // called. Otherwise path[0] is the cell's index, so path {4} passes 4 as the int argument.
        if (path.length < 1) {
            serviceCall.allDataReceived();
            callback.completed(serviceCall);
        } else {
            callback.receivedCategoryCell((CategoryCell) object, path[0], serviceCall);
        }
    }
}
