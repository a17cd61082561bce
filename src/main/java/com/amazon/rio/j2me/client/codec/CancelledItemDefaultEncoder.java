/*
 * Writes one cancelled item as quantity, original quantity and line item id, all required and
 * written with no presence flags.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CancelledItem;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes com.amazon.rio.j2me.client.services.mShop.CancelledItem.
 */
public class CancelledItemDefaultEncoder implements Encoder<CancelledItem> {

    /**
     * Both quantities are boxed and written with the full int range as their limits, so any int
     * value, including zero or a negative one, goes to the integer encoder as it is.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void encode(CancelledItem object, DataOutputStream outputStream)
            throws IOException {

        // Encode instance field quantity

        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE)
                .encode(new Integer(object.getQuantity()), outputStream);

        // Encode instance field originalQuantity

        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE)
                .encode(new Integer(object.getOriginalQuantity()),
                        outputStream);

        // Encode instance field lineItemId

        DefaultEncoder.getStringInstance().encode(object.getLineItemId(),
                outputStream);

    }
}
