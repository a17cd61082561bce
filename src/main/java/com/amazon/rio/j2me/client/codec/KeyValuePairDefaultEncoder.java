/*
 * Writes a key-value pair as key then value through the shared string encoder, with no presence
 * flags, so the reader always expects both strings.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KeyValuePair;

import java.io.DataOutputStream;
import java.io.IOException;

public class KeyValuePairDefaultEncoder implements Encoder<KeyValuePair> {

    public void encode(KeyValuePair input, DataOutputStream out)
        throws IOException
    {
        DefaultEncoder.getStringInstance().encode(input.getKey(), out);
        DefaultEncoder.getStringInstance().encode(input.getValue(), out);
    }
}
