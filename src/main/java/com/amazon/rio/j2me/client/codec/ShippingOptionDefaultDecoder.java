/*
 * Decodes a ShippingOption, the nested value read inside a Shipment: two required strings,
 * ship-split preference text then its key, followed by an optional integer selection value.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ShippingOption;

import java.io.DataInputStream;
import java.io.IOException;

public class ShippingOptionDefaultDecoder implements Decoder<ShippingOption> {

    @Override
    public ShippingOption decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        ShippingOption object = new ShippingOption();
        object.setShipSplitPreferenceText((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getStringInstance()).decode(in, null));
        object.setShipSplitPreferenceKey((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getStringInstance()).decode(in, null));
        // When this flag is true no integer follows and the setter is skipped, leaving whatever a
        // new ShippingOption holds.
        boolean selected_isNull = in.readBoolean();
        if (!selected_isNull) {
            object.setSelected((Integer) ((Decoder<Integer>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getIntegerInstance(-2147483648L, 2147483647L)).decode(in, null));
        }
        return (ShippingOption) object;
    }
}
