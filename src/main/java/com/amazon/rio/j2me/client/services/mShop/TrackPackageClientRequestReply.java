/*
 * Runs one package-tracking call over binary streams. produceRequestData records the underlying
 * call on serviceCall and encodes the held request onto the outgoing stream. consumeReply first
 * delegates to the superclass, then reads the reply. An error reply is decoded into an
 * ApplicationException and passed to the listener's error method; any other reply is decoded as a
 * TrackingSummary and passed to completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.TrackingSummaryDefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.TrackPackageRequestDefaultEncoder;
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
 * Sends a TrackPackageRequest and gets back a TrackingSummary.
 */
public class TrackPackageClientRequestReply
    extends BaseClientRequestReply
{
    /**
     * Fixed at construction and handed to the encoder as is; this class makes no copy of it.
     */
    private final TrackPackageRequest request;
    private final TrackPackageResponseListener callback;

    /**
     * Stores the call, request and listener; no network or stream work happens until the framework
     * invokes produceRequestData and consumeReply.
     */
    public TrackPackageClientRequestReply(final ServiceCallImpl call, final TrackPackageRequest request,
        final TrackPackageResponseListener callback)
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
        // Attaches the transport-level call to serviceCall before any request bytes are written.
        serviceCall.setUnderlyingCall(underlyingCall);
        // Reuses the stream if it is already a DataOutputStream; otherwise wraps it, so the
        // encoder always gets the DataOutputStream type it takes.
        final DataOutputStream data = os instanceof DataOutputStream ? (DataOutputStream) os : new DataOutputStream(os);
        new TrackPackageRequestDefaultEncoder().encode(request, data);
    }

    @Override
    public void consumeReply(final InputStream is, final com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
        throws IOException
    {
        // Superclass handling runs before this method reads any reply bytes.
        super.consumeReply(is, underlyingCall);
        final DataInputStream data = is instanceof DataInputStream ? (DataInputStream) is : new DataInputStream(is);

        // Chooses the branch: an error reply goes to callback.error, and anything else is decoded
        // as a TrackingSummary.
        if (DefaultDecoder.isErrorResponse(data)) {
            final ApplicationException error = DefaultDecoder.decodeApplicationException(data);
            callback.error(error, serviceCall);
        } else {
            final TrackingSummary responseObject = new TrackingSummaryDefaultDecoder().decode(data, null);
            // Runs only on the success path, and before completed, so serviceCall is already
            // marked fully received when the listener sees the result.
            serviceCall.allDataReceived();
            callback.completed(responseObject, serviceCall);
        }
    }
}
