/*
 * Decodes a ShippingSpeed, which a Shipment embeds. Required speed text and key strings come
 * first. Five optional values follow, each behind a boolean null flag. The optional fields mix
 * integer, list and boolean types, so flag and type order must match the writer exactly or every
 * later field is read from the wrong bytes.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ShippingSpeed;

import java.io.DataInputStream;
import java.io.IOException;

public class ShippingSpeedDefaultDecoder implements Decoder<ShippingSpeed> {

    @Override
    public ShippingSpeed decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        ShippingSpeed object = new ShippingSpeed();
        // Text and key are mandatory and read with no preceding flag.
        object.setShipSpeedText((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getStringInstance()).decode(in, null));
        object.setShipSpeedKey((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getStringInstance()).decode(in, null));
        boolean selected_isNull = in.readBoolean();
        if (!selected_isNull) {
            object.setSelected((Integer) ((Decoder<Integer>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getIntegerInstance(-2147483648L, 2147483647L)).decode(in, null));
        }
        // Earliest and latest dates are plain integers over the full signed 32-bit range, each
        // with its own flag.
        boolean earliestDate_isNull = in.readBoolean();
        if (!earliestDate_isNull) {
            object.setEarliestDate((Integer) ((Decoder<Integer>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getIntegerInstance(-2147483648L, 2147483647L)).decode(in, null));
        }
        boolean latestDate_isNull = in.readBoolean();
        if (!latestDate_isNull) {
            object.setLatestDate((Integer) ((Decoder<Integer>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getIntegerInstance(-2147483648L, 2147483647L)).decode(in, null));
        }
        boolean deliveryTimePreference_isNull = in.readBoolean();
        if (!deliveryTimePreference_isNull) {
            // The delivery time preference here is a list of key-value pairs decoded by
            // KeyValuePairDefaultDecoder, not the plain string of the same name found in Shipment.
            object.setDeliveryTimePreference((java.util.List<com.amazon.rio.j2me.client.services.mShop.KeyValuePair>) ((Decoder<java.util.List<com.amazon.rio.j2me.client.services.mShop.KeyValuePair>>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getArrayInstance(
                            (Decoder<com.amazon.rio.j2me.client.services.mShop.KeyValuePair>) new com.amazon.rio.j2me.client.codec.KeyValuePairDefaultDecoder()))
                            .decode(in, null));
        }
        boolean deliveryInstructionRemarkSupported_isNull = in.readBoolean();
        if (!deliveryInstructionRemarkSupported_isNull) {
            // When the flag is false, the supported value itself is read by the shared boolean
            // decoder.
            object.setDeliveryInstructionRemarkSupported((Boolean) ((Decoder<Boolean>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getBooleanInstance()).decode(in, null));
        }
        return (ShippingSpeed) object;
    }
}
