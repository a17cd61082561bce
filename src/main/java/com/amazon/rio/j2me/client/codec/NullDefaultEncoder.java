/*
 * Encodes the Null type as zero bytes, matching NullDefaultDecoder, which reads nothing.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Null;

import java.io.DataOutputStream;
import java.io.IOException;

public class NullDefaultEncoder implements Encoder<Null> {
    public void encode(Null object, DataOutputStream out) throws IOException {
    }
}
