/*
 * Writes one cart change as five required fields in fixed order: item id, ASIN, old quantity, new
 * quantity and the saved-item flag. The quantities are boxed into Integer, and the flag is mapped
 * to Boolean.TRUE or Boolean.FALSE, before being handed to the shared encoders. No null markers
 * are written.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CartModification;

import java.io.DataOutputStream;
import java.io.IOException;

public class CartModificationDefaultEncoder implements Encoder<CartModification> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(final CartModification value, final DataOutputStream outputStream) throws IOException {
        DefaultEncoder.getStringInstance().encode(value.getItemId(), outputStream);

        DefaultEncoder.getStringInstance().encode(value.getAsin(), outputStream);

        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(value.getOldQuantity()), outputStream);

        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(value.getNewQuantity()), outputStream);

        DefaultEncoder.getBooleanInstance().encode(value.getIsSavedItem() ? Boolean.TRUE : Boolean.FALSE, outputStream);
    }

}
