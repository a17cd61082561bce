/*
 * Decodes the empty Null type by reading nothing from the stream and returning a fresh instance.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Null;

import java.io.DataInputStream;
import java.io.IOException;

public class NullDefaultDecoder implements Decoder<Null> {
    public Null decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        return new Null();
    }
}
