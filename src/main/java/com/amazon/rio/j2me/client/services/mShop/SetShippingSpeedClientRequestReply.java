/*
 * Performs one set-shipping-speed service call. produceRequestData binds the transport call to
 * serviceCall and encodes a SetShippingSpeedRequest, an order id and a speed string. consumeReply
 * decodes the reply for the listener given at construction. An error reply becomes an
 * ApplicationException passed to error. Any other reply is decoded as an AccountOrder and passed
 * to completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.AccountOrderDefaultDecoder;
import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.SetShippingSpeedRequestDefaultEncoder;
import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.BaseClientRequestReply;
import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCallImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SetShippingSpeedClientRequestReply
    extends BaseClientRequestReply
{
    /**
     * Order id and speed pair, encoded by SetShippingSpeedRequestDefaultEncoder.
     */
    private final SetShippingSpeedRequest request;
    private final SetShippingSpeedResponseListener callback;

    public SetShippingSpeedClientRequestReply(final ServiceCallImpl call, final SetShippingSpeedRequest request,
        final SetShippingSpeedResponseListener callback)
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
        // Uses the stream directly when it is already a DataOutputStream, avoiding a second
        // wrapper.
        final DataOutputStream data = os instanceof DataOutputStream ? (DataOutputStream) os : new DataOutputStream(os);
        new SetShippingSpeedRequestDefaultEncoder().encode(request, data);
    }

    @Override
    public void consumeReply(final InputStream is, final com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
        throws IOException
    {
        // The superclass handles the reply before the error check reads from it.
        super.consumeReply(is, underlyingCall);
        final DataInputStream data = is instanceof DataInputStream ? (DataInputStream) is : new DataInputStream(is);

        // Exactly one of error or completed runs. allDataReceived is signalled only once the
        // AccountOrder is decoded, just before completed.
        if (DefaultDecoder.isErrorResponse(data)) {
            final ApplicationException error = DefaultDecoder.decodeApplicationException(data);
            callback.error(error, serviceCall);
        } else {
            final AccountOrder responseObject = new AccountOrderDefaultDecoder().decode(data, null);
            serviceCall.allDataReceived();
            callback.completed(responseObject, serviceCall);
        }
    }
}
