/*
 * Decodes a ShippingOffer from a binary stream. A required name and ship option come first. Four
 * optional fields follow (price, delivery date, getItText and remaining minutes), and each is
 * preceded by a boolean null flag that is true when the value is absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ShippingOffer;

import java.io.DataInputStream;
import java.io.IOException;

public class ShippingOfferDefaultDecoder implements Decoder<ShippingOffer> {

    @Override
    public ShippingOffer decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        ShippingOffer object = new ShippingOffer();
        object.setName((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        object.setShipOption((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        boolean price_isNull = in.readBoolean();
        if (!price_isNull) {
            object.setPrice((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                    .decode(in, null));
        }
        boolean deliveryDate_isNull = in.readBoolean();
        if (!deliveryDate_isNull) {
            // The delivery date is a nested Date structure handled by DateDefaultDecoder, not an
            // integer as in the other shipping decoders.
            object.setDeliveryDate((com.amazon.rio.j2me.client.services.mShop.Date) new com.amazon.rio.j2me.client.codec.DateDefaultDecoder()
                    .decode(in, null));
        }
        boolean getItText_isNull = in.readBoolean();
        if (!getItText_isNull) {
            object.setGetItText((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        // Remaining minutes is decoded with the full signed 32-bit range as bounds; a true flag
        // leaves it unset.
        boolean remainingMinutes_isNull = in.readBoolean();
        if (!remainingMinutes_isNull) {
            object.setRemainingMinutes((Integer) ((Decoder<Integer>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getIntegerInstance(-2147483648L, 2147483647L)).decode(in, null));
        }
        return (ShippingOffer) object;
    }
}
