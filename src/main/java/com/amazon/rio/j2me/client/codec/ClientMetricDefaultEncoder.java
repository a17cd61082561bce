/*
 * Encodes one client metric: a required name string, then time, count and size as optional
 * integers and info as an optional string. Each optional value is preceded by a boolean that is
 * true when it is null, so a metric with only a name yields the name followed by four true
 * booleans. ClientMetricsDefaultEncoder applies this class to every element of its metrics list.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ClientMetric;

import java.io.DataOutputStream;
import java.io.IOException;

public class ClientMetricDefaultEncoder implements Encoder<ClientMetric> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(final ClientMetric value, final DataOutputStream outputStream) throws IOException {
        DefaultEncoder.getStringInstance().encode(value.getName(), outputStream);

        final boolean isTimeNull = (value.getTime() == null);
        outputStream.writeBoolean(isTimeNull);
        if (!isTimeNull) {
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getTime(), outputStream);
        }

        final boolean isCountNull = (value.getCount() == null);
        outputStream.writeBoolean(isCountNull);
        if (!isCountNull) {
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getCount(), outputStream);
        }

        final boolean isSizeNull = (value.getSize() == null);
        outputStream.writeBoolean(isSizeNull);
        if (!isSizeNull) {
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getSize(), outputStream);
        }

        final boolean isInfoNull = (value.getInfo() == null);
        outputStream.writeBoolean(isInfoNull);
        if (!isInfoNull) {
            DefaultEncoder.getStringInstance().encode(value.getInfo(), outputStream);
        }
    }

}
