/*
 * Writes a cart modification request as its list of modifications alone. The array encoder applies
 * CartModificationDefaultEncoder to each element, and no null marker precedes the list.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CartModificationRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class CartModificationRequestDefaultEncoder implements Encoder<CartModificationRequest> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(final CartModificationRequest value, final DataOutputStream outputStream) throws IOException {
        DefaultEncoder.getArrayInstance(new CartModificationDefaultEncoder()).encode(value.getModifications(), outputStream);
    }

}
