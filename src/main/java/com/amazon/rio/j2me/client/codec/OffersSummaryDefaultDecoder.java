/*
 * Builds an OffersSummary from the stream in wire order. The count is required and is read as an
 * integer bounded to the full 32-bit signed range. Three optional fields follow, each behind a
 * boolean flag where true means the field is absent and nothing more is read for it.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.OffersSummary;

import java.io.DataInputStream;
import java.io.IOException;

public class OffersSummaryDefaultDecoder implements Decoder<OffersSummary> {

    @Override
    public OffersSummary decode(final DataInputStream in,
    final StreamedResponseListener responseListener) throws IOException {
        final OffersSummary instance = new OffersSummary();
        // The listener is not passed on, so nested decoders receive null.
        instance.setCount((Integer) DefaultDecoder.getIntegerInstance(-2147483648L,
        2147483647L).decode(in, null));
        if ( ! in.readBoolean() ) {
            instance.setLowestPrice((String) DefaultDecoder.getStringInstance()
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setHighestPrice((String) DefaultDecoder.getStringInstance()
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setSomeViolateMap((Boolean) DefaultDecoder.getBooleanInstance()
            .decode(in, null));
        }
        return instance;
    }
}
