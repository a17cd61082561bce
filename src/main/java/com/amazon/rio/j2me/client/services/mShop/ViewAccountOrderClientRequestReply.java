/*
 * Runs one service call that encodes a String request and decodes an AccountOrder reply.
 * produceRequestData writes the request to the output stream first. consumeReply later reads the
 * reply and reports either an ApplicationException through callback.error or the decoded order
 * through callback.completed. The listener reaches the base class through getCallback.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.AccountOrderDefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultEncoder;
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
 * Sends a String and gets back a AccountOrder.
 */
public class ViewAccountOrderClientRequestReply
    extends BaseClientRequestReply
{
    private final String request;
    private final ViewAccountOrderResponseListener callback;

    public ViewAccountOrderClientRequestReply(final ServiceCallImpl call, final String request,
        final ViewAccountOrderResponseListener callback)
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
        serviceCall.setUnderlyingCall(underlyingCall);
        // Reuses the stream when it already is a DataOutputStream and wraps it otherwise, so the
        // encoder always gets a DataOutputStream.
        final DataOutputStream data = os instanceof DataOutputStream ? (DataOutputStream) os : new DataOutputStream(os);
        DefaultEncoder.getStringInstance().encode(request, data);
    }

    @Override
    public void consumeReply(final InputStream is, final com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
        throws IOException
    {
        super.consumeReply(is, underlyingCall);
        final DataInputStream data = is instanceof DataInputStream ? (DataInputStream) is : new DataInputStream(is);

        // The error check comes before any decoding, so an error reply reaches only callback.error
        // and never completed.
        if (DefaultDecoder.isErrorResponse(data)) {
            final ApplicationException error = DefaultDecoder.decodeApplicationException(data);
            callback.error(error, serviceCall);
        } else {
            final AccountOrder responseObject = new AccountOrderDefaultDecoder().decode(data, null);
            // Marked as fully received only after the whole AccountOrder was decoded, and before
            // the listener is told.
            serviceCall.allDataReceived();
            callback.completed(responseObject, serviceCall);
        }
    }
}
