/*
 * Encodes a payment-selection request to a binary stream: an optional cart id behind a null flag,
 * then payment method and payment id.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SetPaymentRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SetPaymentRequestDefaultEncoder implements Encoder<SetPaymentRequest> {
    @Override
    public void encode(SetPaymentRequest object, DataOutputStream out) throws IOException {
        // The flag is true when the cart id is null, and in that case no string bytes follow it.
        boolean cartId__isNull = object.getCartId() == null;
        out.writeBoolean(cartId__isNull);
        if (!cartId__isNull) {
            DefaultEncoder.getStringInstance().encode(object.getCartId(), out);
        }
        DefaultEncoder.getStringInstance().encode(object.getPaymentMethod(), out);
        DefaultEncoder.getStringInstance().encode(object.getPaymentId(), out);
    }
}
