/*
 * Decodes an OrderSummary from three optional fields: a list of subtotal sections from
 * SubtotalSectionDefaultDecoder, a gift card promo subtotal string and a gift card present
 * boolean. Each field is preceded by a flag where true means absent, and in that case its setter
 * is not called.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.OrderSummary;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class OrderSummaryDefaultDecoder implements Decoder<OrderSummary> {

    @Override
    public OrderSummary decode(final DataInputStream in,
    final StreamedResponseListener responseListener) throws IOException {
        final OrderSummary instance = new OrderSummary();
        if ( ! in.readBoolean() ) {
            instance.setSubtotalSection((List) DefaultDecoder.getArrayInstance(new SubtotalSectionDefaultDecoder())
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setGiftCardPromoSubtotal((String) DefaultDecoder.getStringInstance()
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setGiftCardPresent((Boolean) DefaultDecoder.getBooleanInstance()
            .decode(in, null));
        }
        return instance;
    }
}
