/*
 * Performs one set-remembers-notification-uri service call whose request body is a single string.
 * That string is written with the shared string encoder from DefaultEncoder rather than a
 * request-specific encoder. consumeReply decodes an error reply into an ApplicationException for
 * error. Any other reply is decoded by NullDefaultDecoder into a Null object for completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultEncoder;
import com.amazon.rio.j2me.client.codec.NullDefaultDecoder;
import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.BaseClientRequestReply;
import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCallImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SetRemembersNotificationUriClientRequestReply
    extends BaseClientRequestReply
{
    /**
     * The raw string sent as the whole request body.
     */
    private final String request;
    private final SetRemembersNotificationUriResponseListener callback;

    public SetRemembersNotificationUriClientRequestReply(final ServiceCallImpl call, final String request,
        final SetRemembersNotificationUriResponseListener callback)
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
        // A DataOutputStream passed in is used directly, and other streams are wrapped.
        final DataOutputStream data = os instanceof DataOutputStream ? (DataOutputStream) os : new DataOutputStream(os);
        DefaultEncoder.getStringInstance().encode(request, data);
    }

    @Override
    public void consumeReply(final InputStream is, final com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
        throws IOException
    {
        // The superclass processes the reply first, and only then is the error marker read.
        super.consumeReply(is, underlyingCall);
        final DataInputStream data = is instanceof DataInputStream ? (DataInputStream) is : new DataInputStream(is);

        // One listener method runs per reply. allDataReceived precedes completed and is skipped on
        // the error branch.
        if (DefaultDecoder.isErrorResponse(data)) {
            final ApplicationException error = DefaultDecoder.decodeApplicationException(data);
            callback.error(error, serviceCall);
        } else {
            final Null responseObject = new NullDefaultDecoder().decode(data, null);
            serviceCall.allDataReceived();
            callback.completed(responseObject, serviceCall);
        }
    }
}
