/*
 * Performs one order-shipping-speed service call. produceRequestData binds the transport call and
 * writes the OrderShippingSpeedRequest with its encoder. consumeReply reads the reply and reports
 * it to the listener supplied at construction. An error-marked reply is decoded to an
 * ApplicationException for error. Otherwise the reply is decoded as a PurchaseOrderResponse for
 * completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.OrderShippingSpeedRequestDefaultEncoder;
import com.amazon.rio.j2me.client.codec.PurchaseOrderResponseDefaultDecoder;
import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.BaseClientRequestReply;
import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCallImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SetOrderShippingSpeedClientRequestReply
    extends BaseClientRequestReply
{
    /**
     * Held until produceRequestData encodes it. The listener below receives the outcome in
     * consumeReply.
     */
    private final OrderShippingSpeedRequest request;
    private final SetOrderShippingSpeedResponseListener callback;

    public SetOrderShippingSpeedClientRequestReply(final ServiceCallImpl call, final OrderShippingSpeedRequest request,
        final SetOrderShippingSpeedResponseListener callback)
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
        // The stream is wrapped only when it is not already a DataOutputStream, so an existing
        // wrapper is used directly.
        final DataOutputStream data = os instanceof DataOutputStream ? (DataOutputStream) os : new DataOutputStream(os);
        new OrderShippingSpeedRequestDefaultEncoder().encode(request, data);
    }

    @Override
    public void consumeReply(final InputStream is, final com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
        throws IOException
    {
        // Superclass handling comes first, before the error marker is examined.
        super.consumeReply(is, underlyingCall);
        final DataInputStream data = is instanceof DataInputStream ? (DataInputStream) is : new DataInputStream(is);

        // Exactly one listener method runs per reply. Only the success branch calls
        // allDataReceived, and it does so after the PurchaseOrderResponse is fully decoded but
        // before completed is invoked.
        if (DefaultDecoder.isErrorResponse(data)) {
            final ApplicationException error = DefaultDecoder.decodeApplicationException(data);
            callback.error(error, serviceCall);
        } else {
            final PurchaseOrderResponse responseObject = new PurchaseOrderResponseDefaultDecoder().decode(data, null);
            serviceCall.allDataReceived();
            callback.completed(responseObject, serviceCall);
        }
    }
}
