/*
 * Writes an AddPaymentMethodRequest: optional cartId and addressId, each behind a null flag, then
 * the required typeKey string and a list of key-value pairs for the payment method.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AddPaymentMethodRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class AddPaymentMethodRequestDefaultEncoder implements Encoder<AddPaymentMethodRequest> {
    public void encode(AddPaymentMethodRequest value, DataOutputStream output) throws IOException {
        // As in the other encoders, true is written when the value is null and means that no value
        // follows.
        boolean present_cartId = value.getCartId() == null;
        output.writeBoolean(present_cartId);

        if (!present_cartId) {
            DefaultEncoder.getStringInstance().encode(value.getCartId(), output);
        }
        
        boolean present_addressId = value.getAddressId() == null;
        output.writeBoolean(present_addressId);

        if (!present_addressId) {
            DefaultEncoder.getStringInstance().encode(value.getAddressId(), output);
        }
        
        // typeKey and the pair list get no flag, so the reader must expect them to be present
        // right after the addressId part.
        DefaultEncoder.getStringInstance().encode(value.getTypeKey(), output);
        
        DefaultEncoder.getArrayInstance(new KeyValuePairDefaultEncoder()).encode(value.getPaymentMethod(), output);
    }
}
