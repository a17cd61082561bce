/*
 * Writes a buy request in a fixed field order: asin and offer id as required strings, then list
 * id, list item id, deal id and one-click shipping speed as optional strings, and finally a
 * required click stream origin. Each optional field is preceded by a boolean that is true when the
 * value is null, and its string follows only when the flag is false.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BuyAsinRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes com.amazon.rio.j2me.client.services.mShop.BuyAsinRequest.
 */
public class BuyAsinRequestDefaultEncoder
        implements Encoder<BuyAsinRequest> {

    @Override
    @SuppressWarnings("unchecked")
    public void encode(BuyAsinRequest object, DataOutputStream outputStream)
            throws IOException {

        // Holds each optional field's null test in turn; false means the string follows the flag.
        boolean written = false;

        // Encode instance field asin

        DefaultEncoder.getStringInstance().encode(object.getAsin(),
                outputStream);

        // Encode instance field offerId

        DefaultEncoder.getStringInstance().encode(object.getOfferId(),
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
        outputStream.writeBoolean(written);
        if (!written) {
            DefaultEncoder.getStringInstance().encode(object.getDealId(),
                    outputStream);
        }

        // Encode instance field oneClickShippingSpeed

        written = object.getOneClickShippingSpeed() == null;
        // A null shipping speed emits a single true boolean byte and no string.
        outputStream.writeBoolean(written);
        if (!written) {
            DefaultEncoder.getStringInstance().encode(
                    object.getOneClickShippingSpeed(), outputStream);
        }

        // Encode instance field clickStreamOrigin

        DefaultEncoder.getStringInstance().encode(
                object.getClickStreamOrigin(), outputStream);

    }
}
