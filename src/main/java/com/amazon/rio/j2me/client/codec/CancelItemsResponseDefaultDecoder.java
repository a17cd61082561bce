/*
 * Reads the result of cancelling items, a required account order followed by a list of shipping
 * speeds and a list of error strings, all without presence flags, and returns them in a new
 * CancelItemsResponse.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AccountOrder;
import com.amazon.rio.j2me.client.services.mShop.CancelItemsResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class CancelItemsResponseDefaultDecoder implements
        Decoder<CancelItemsResponse> {
    @Override
    @SuppressWarnings("unchecked")
    public CancelItemsResponse decode(DataInputStream inputStream,
            final StreamedResponseListener listener) throws IOException {
        final CancelItemsResponse r = new CancelItemsResponse();

        // Decode instance field accountOrder

        final AccountOrder object = new AccountOrderDefaultDecoder().decode(
                inputStream, null);
        // The account order decoder must consume exactly its own structure, because the shipping
        // speed list is read from the next byte.
        r.setAccountOrder(object);

        // Decode instance field shippingSpeed

        final List shippingSpeed = (List) DefaultDecoder.getArrayInstance(new ShippingSpeedDefaultDecoder()).decode(
                inputStream, null);
          r.setShippingSpeed(shippingSpeed);

        // Decode instance field error

        final List error = (List) DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(
                inputStream, null);
          r.setError(error);

        return r;
    }
}
