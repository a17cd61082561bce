/*
 * Performs one cancel exchange. produceRequestData writes the stored CancelItemRequest through its
 * encoder. consumeReply reads the reply either as an ApplicationException, passed to error, or as
 * a CancelItemsResponse, passed to completed. The request and listener are fixed at construction,
 * and the inherited service call is shared by both steps.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.CancelItemsResponseDefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.CancelItemRequestDefaultEncoder;
import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.BaseClientRequestReply;
import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCallImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sends a CancelItemRequest and gets back a CancelItemsResponse.
 */
public class CancelItemsClientRequestReply
    extends BaseClientRequestReply
{
    private final CancelItemRequest request;
    private final CancelItemsResponseListener callback;

    public CancelItemsClientRequestReply(final ServiceCallImpl call, final CancelItemRequest request,
        final CancelItemsResponseListener callback)
    {
        super(call);
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseListener getCallback()
    {
        return callback;
    }

    @Override
    public void produceRequestData(final OutputStream os, final com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
        throws IOException
    {
        // Ties the shared service call to the transport call before encoding starts.
        serviceCall.setUnderlyingCall(underlyingCall);
        // Wraps only when needed; an existing DataOutputStream is written to directly.
        final DataOutputStream data = os instanceof DataOutputStream ? (DataOutputStream) os : new DataOutputStream(os);
        new CancelItemRequestDefaultEncoder().encode(request, data);
    }

    @Override
    public void consumeReply(final InputStream is, final com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
        throws IOException
    {
        // Base reply handling runs before this class reads the stream.
        super.consumeReply(is, underlyingCall);
        final DataInputStream data = is instanceof DataInputStream ? (DataInputStream) is : new DataInputStream(is);

        // At most one listener method runs per reply: error in this branch, completed in the
        // other.
        if (DefaultDecoder.isErrorResponse(data)) {
            final ApplicationException error = DefaultDecoder.decodeApplicationException(data);
            callback.error(error, serviceCall);
        } else {
            final CancelItemsResponse responseObject = new CancelItemsResponseDefaultDecoder().decode(data, null);
            // Only the success path marks the call as fully received, and it does so before the
            // listener runs.
            serviceCall.allDataReceived();
            callback.completed(responseObject, serviceCall);
        }
    }
}
