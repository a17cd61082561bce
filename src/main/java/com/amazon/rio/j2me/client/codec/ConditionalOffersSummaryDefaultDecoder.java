/*
 * Reads a condition-specific offers summary: the condition and condition type strings, followed by
 * a summary decoded by OffersSummaryDefaultDecoder. All three are required, so no presence
 * booleans are read, and the stream must contain them in this order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ConditionalOffersSummary;

import java.io.DataInputStream;
import java.io.IOException;

public class ConditionalOffersSummaryDefaultDecoder implements Decoder<ConditionalOffersSummary> {

    /**
     * {@inheritDoc}
     */
    @Override
    public ConditionalOffersSummary decode(final DataInputStream inputStream, final StreamedResponseListener callback) throws IOException {
        ConditionalOffersSummary value = new ConditionalOffersSummary();

        value.setCondition((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        value.setConditionType((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        value.setSummary(new OffersSummaryDefaultDecoder().decode(inputStream, null));

        return value;
    }
}
