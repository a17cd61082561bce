/*
 * Writes one cart addition: required offer id and asin, then optional list id, list item id and
 * deal id, each behind a boolean that is true when the value is null, and finally the required
 * quantity and saved-item flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CartAddition;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes com.amazon.rio.j2me.client.services.mShop.CartAddition.
 */
public class CartAdditionDefaultEncoder implements Encoder<CartAddition> {

    @Override
    @SuppressWarnings("unchecked")
    public void encode(CartAddition object, DataOutputStream outputStream)
            throws IOException {

        // Tracks the current optional field's null test: when it is true, true is written and the
        // value is skipped; when it is false, false is written and the string follows.
        boolean written = false;

        // Encode instance field offerId

        DefaultEncoder.getStringInstance().encode(object.getOfferId(),
                outputStream);

        // Encode instance field asin

        DefaultEncoder.getStringInstance().encode(object.getAsin(),
                outputStream);

        // Encode instance field listId

        written = object.getListId() == null;
        outputStream.writeBoolean(written);
        if (!written) {
            DefaultEncoder.getStringInstance().encode(object.getListId(),
                    outputStream);
        }

        // Encode instance field listItemId

        written = object.getListItemId() == null;
        outputStream.writeBoolean(written);
        if (!written) {
            DefaultEncoder.getStringInstance().encode(object.getListItemId(),
                    outputStream);
        }

        // Encode instance field dealId

        written = object.getDealId() == null;
        // Deal id is the last optional field. The quantity and saved flag after it are always
        // written, and the saved flag is turned into Boolean.TRUE or Boolean.FALSE before it
        // reaches the boolean encoder.
        outputStream.writeBoolean(written);
        if (!written) {
            DefaultEncoder.getStringInstance().encode(object.getDealId(),
                    outputStream);
        }

        // Encode instance field quantity

        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE)
                .encode(new Integer(object.getQuantity()), outputStream);

        // Encode instance field isSavedItem

        DefaultEncoder.getBooleanInstance()
                .encode(
                        (object.getIsSavedItem()) == true ? Boolean.TRUE
                                : Boolean.FALSE, outputStream);

    }
}
