/*
 * Performs one set-one-click-config service call over a byte stream. produceRequestData links the
 * transport call to the inherited serviceCall and encodes the request. consumeReply later decodes
 * the reply and hands it to the listener given at construction. A reply marked as an error becomes
 * an ApplicationException passed to error. Any other reply is decoded as a OneClickConfigResponse
 * and passed to completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.OneClickConfigResponseDefaultDecoder;
import com.amazon.rio.j2me.client.codec.SetOneClickConfigRequestDefaultEncoder;
import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.BaseClientRequestReply;
import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCallImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SetOneClickConfigClientRequestReply
    extends BaseClientRequestReply
{
    private final SetOneClickConfigRequest request;
    private final SetOneClickConfigResponseListener callback;

    public SetOneClickConfigClientRequestReply(final ServiceCallImpl call, final SetOneClickConfigRequest request,
        final SetOneClickConfigResponseListener callback)
    {
        super(call);
        this.request = request;
        this.callback = callback;
    }

    /**
     * Gives the base class the typed listener under its general ResponseListener type.
     */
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
        // Reuses the stream if it already is a DataOutputStream, so no second wrapper is stacked
        // over it.
        final DataOutputStream data = os instanceof DataOutputStream ? (DataOutputStream) os : new DataOutputStream(os);
        new SetOneClickConfigRequestDefaultEncoder().encode(request, data);
    }

    @Override
    public void consumeReply(final InputStream is, final com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
        throws IOException
    {
        // The superclass handling runs before anything is read here, so the error check sees the
        // stream as the superclass leaves it.
        super.consumeReply(is, underlyingCall);
        final DataInputStream data = is instanceof DataInputStream ? (DataInputStream) is : new DataInputStream(is);

        // Each reply reaches exactly one of error or completed. allDataReceived is signalled only
        // on the success path, after decoding and before the listener runs.
        if (DefaultDecoder.isErrorResponse(data)) {
            final ApplicationException error = DefaultDecoder.decodeApplicationException(data);
            callback.error(error, serviceCall);
        } else {
            final OneClickConfigResponse responseObject = new OneClickConfigResponseDefaultDecoder().decode(data, null);
            serviceCall.allDataReceived();
            callback.completed(responseObject, serviceCall);
        }
    }
}
