/*
 * Writes an AddAddressRequest as an optional cartId followed by the address, which is encoded in
 * full.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AddAddressRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class AddAddressRequestDefaultEncoder implements Encoder<AddAddressRequest> {
    public void encode(AddAddressRequest value, DataOutputStream output) throws IOException {
        // The flag holds true when cartId is null. The decoding side reads true as absent, so the
        // string is written only when the flag is false.
        boolean present_cartId = value.getCartId() == null;
        output.writeBoolean(present_cartId);

        if (!present_cartId) {
            DefaultEncoder.getStringInstance().encode(value.getCartId(), output);
        }
        
        new AddressDefaultEncoder().encode(value.getAddress(), output);
    }
}
