/*
 * Decodes one shipment line item from a binary stream; the Shipment and ShipmentSummary decoders
 * use it as the element decoder for their item lists. Line item id, quantity, title and price are
 * mandatory and read in that order. Merchant info, ASIN and image URL are each preceded by a null
 * flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ShipmentItem;

import java.io.DataInputStream;
import java.io.IOException;

public class ShipmentItemDefaultDecoder implements Decoder<ShipmentItem> {

    @Override
    public ShipmentItem decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        ShipmentItem object = new ShipmentItem();
        object.setLineItemId((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getStringInstance()).decode(in, null));
        // Quantity is read as an integer whose allowed range is the full signed 32-bit range.
        object.setQuantity((Integer) ((Decoder<Integer>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getIntegerInstance(-2147483648L, 2147483647L)).decode(in, null));
        object.setTitle((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        object.setPrice((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        boolean merchantInfo_isNull = in.readBoolean();
        if (!merchantInfo_isNull) {
            // Merchant info is a nested structure handled by its own decoder, with the listener
            // passed as null.
            object.setMerchantInfo((com.amazon.rio.j2me.client.services.mShop.MerchantInfo) new com.amazon.rio.j2me.client.codec.MerchantInfoDefaultDecoder()
                    .decode(in, null));
        }
        boolean asin_isNull = in.readBoolean();
        if (!asin_isNull) {
            object.setAsin((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        boolean imageUrl_isNull = in.readBoolean();
        if (!imageUrl_isNull) {
            object.setImageUrl((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        return (ShipmentItem) object;
    }
}
