/*
 * Encodes a config request as its config name alone, written by the shared string encoder with no
 * leading null marker.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ConfigRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class ConfigRequestDefaultEncoder implements Encoder<ConfigRequest> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(final ConfigRequest value, final DataOutputStream outputStream) throws IOException {
        DefaultEncoder.getStringInstance().encode(value.getConfigName(), outputStream);
    }

}
