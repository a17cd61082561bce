/*
 * Encodes a metrics batch as four optional parts: a list of metrics, two lists of slot strings and
 * log info. Each part is preceded by a boolean that is true when it is null. Present lists go
 * through the array encoder, with ClientMetricDefaultEncoder or the string encoder applied to each
 * element, and log info goes through ClientLogInfoDefaultEncoder. An empty but non-null list still
 * writes false and then its array encoding.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ClientMetrics;

import java.io.DataOutputStream;
import java.io.IOException;

public class ClientMetricsDefaultEncoder implements Encoder<ClientMetrics> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(final ClientMetrics value, final DataOutputStream outputStream) throws IOException {
        final boolean isMetricsNull = (value.getMetrics() == null);
        outputStream.writeBoolean(isMetricsNull);
        if (!isMetricsNull) {
            DefaultEncoder.getArrayInstance(new ClientMetricDefaultEncoder()).encode(value.getMetrics(), outputStream);
        }

        final boolean isExposedSlotsNull = (value.getExposedSlots() == null);
        outputStream.writeBoolean(isExposedSlotsNull);
        if (!isExposedSlotsNull) {
            DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(value.getExposedSlots(), outputStream);
        }

        final boolean isClickedSlotsNull = (value.getClickedSlots() == null);
        outputStream.writeBoolean(isClickedSlotsNull);
        if (!isClickedSlotsNull) {
            DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(value.getClickedSlots(), outputStream);
        }

        final boolean isLogInfoNull = (value.getLogInfo() == null);
        outputStream.writeBoolean(isLogInfoNull);
        if (!isLogInfoNull) {
            new ClientLogInfoDefaultEncoder().encode(value.getLogInfo(), outputStream);
        }
    }

}
