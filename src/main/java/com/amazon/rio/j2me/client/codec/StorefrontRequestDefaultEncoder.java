/*
 * Writes no bytes for a StorefrontRequest; the encode method ignores both the object and the
 * stream.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.StorefrontRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class StorefrontRequestDefaultEncoder implements Encoder<StorefrontRequest> {
    @Override
    public void encode(StorefrontRequest object, DataOutputStream out) throws IOException {}
}
