/*
 * Decodes an Order whose seven fields are all optional, each guarded by a boolean that is true
 * when the field is absent. Statuses, items, shipping options and speeds go through array decoders
 * that wrap the decoder for each element, and the shipping message goes through
 * RichMessageDefaultDecoder. A field left absent keeps whatever value the Order constructor gave
 * it.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Order;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class OrderDefaultDecoder implements Decoder<Order> {

    @Override
    public Order decode(final DataInputStream in,
    final StreamedResponseListener responseListener) throws IOException {
        final Order instance = new Order();
        if ( ! in.readBoolean() ) {
            instance.setOrderId((String) DefaultDecoder.getStringInstance()
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            // The array decoder's result is cast to a raw List, and its elements are whatever the
            // wrapped string decoder produced.
            instance.setStatus((List) DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance())
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setItem((List) DefaultDecoder.getArrayInstance(new ItemDefaultDecoder())
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setMerchantName((String) DefaultDecoder.getStringInstance()
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setShippingOption((List) DefaultDecoder.getArrayInstance(new ShippingOptionDefaultDecoder())
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setShippingSpeed((List) DefaultDecoder.getArrayInstance(new ShippingSpeedDefaultDecoder())
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setShippingMessage(new RichMessageDefaultDecoder()
            .decode(in, null));
        }
        return instance;
    }
}
