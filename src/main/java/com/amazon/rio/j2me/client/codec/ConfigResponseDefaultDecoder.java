/*
 * Reads a ConfigResponse from a binary stream: a leading boolean says whether the config list is
 * absent. Only when that boolean is false is a list of key-value pairs decoded, with each element
 * read by a new KeyValuePairDefaultDecoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ConfigResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Decoder for ConfigResponse. 
 */
public class ConfigResponseDefaultDecoder implements Decoder<ConfigResponse> {
    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings(value = { "unchecked" })
    public ConfigResponse decode(DataInputStream dis, StreamedResponseListener strl) throws IOException {
        ConfigResponse obj = new ConfigResponse();

        // A true flag means no list bytes follow, so setConfig is not called and the field keeps
        // its constructed value.
        boolean configIsNull = dis.readBoolean();
        if (!configIsNull) {
            List<com.amazon.rio.j2me.client.services.mShop.KeyValuePair> config = (List<com.amazon.rio.j2me.client.services.mShop.KeyValuePair>) DefaultDecoder
                    .getArrayInstance(new KeyValuePairDefaultDecoder()).decode(dis, null);
            obj.setConfig(config);
        }

        return obj;
    }
}
