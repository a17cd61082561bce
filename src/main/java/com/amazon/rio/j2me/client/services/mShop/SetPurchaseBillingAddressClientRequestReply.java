/*
 * Performs one set-billing-address service call on a purchase. produceRequestData binds the
 * transport call and encodes a SetAddressRequest. consumeReply routes the decoded reply to the
 * listener. It uses the same encoder and the same PurchaseOrderResponse decoder as the
 * shipping-address variant, so the two differ only in listener type. Error replies go to error as
 * an ApplicationException, and all others go to completed.
 */
package com.amazon.rio.j2me.client.services.mShop;

import com.amazon.rio.j2me.client.codec.DefaultDecoder;
import com.amazon.rio.j2me.client.codec.PurchaseOrderResponseDefaultDecoder;
import com.amazon.rio.j2me.client.codec.SetAddressRequestDefaultEncoder;
import com.amazon.rio.j2me.client.services.ApplicationException;
import com.amazon.rio.j2me.client.services.BaseClientRequestReply;
import com.amazon.rio.j2me.client.services.ResponseListener;
import com.amazon.rio.j2me.client.services.ServiceCallImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SetPurchaseBillingAddressClientRequestReply
    extends BaseClientRequestReply
{
    /**
     * The address payload, written once in produceRequestData by SetAddressRequestDefaultEncoder.
     */
    private final SetAddressRequest request;
    private final SetPurchaseBillingAddressResponseListener callback;

    public SetPurchaseBillingAddressClientRequestReply(final ServiceCallImpl call, final SetAddressRequest request,
        final SetPurchaseBillingAddressResponseListener callback)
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
        // Avoids double-wrapping when the caller already passes a DataOutputStream.
        final DataOutputStream data = os instanceof DataOutputStream ? (DataOutputStream) os : new DataOutputStream(os);
        new SetAddressRequestDefaultEncoder().encode(request, data);
    }

    @Override
    public void consumeReply(final InputStream is, final com.amazon.rio.j2me.client.rsc.ServiceCall underlyingCall)
        throws IOException
    {
        // Superclass processing of the reply precedes the error check.
        super.consumeReply(is, underlyingCall);
        final DataInputStream data = is instanceof DataInputStream ? (DataInputStream) is : new DataInputStream(is);

        // The error branch reports through error without calling allDataReceived. The success
        // branch decodes, then marks all data received, then calls completed, in that order.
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
