/*
 * Reads a key-value pair as two required strings, key then value, with no presence flags, in the
 * layout the key-value pair encoder writes.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.KeyValuePair;

import java.io.DataInputStream;
import java.io.IOException;

public class KeyValuePairDefaultDecoder implements Decoder<KeyValuePair> {

    public KeyValuePair decode(DataInputStream in, StreamedResponseListener respListener)
        throws IOException
    {
        KeyValuePair result = new KeyValuePair();
        result.setKey((String) DefaultDecoder.getStringInstance().decode(in, null));
        result.setValue((String) DefaultDecoder.getStringInstance().decode(in, null));
        return result;
    }
}
