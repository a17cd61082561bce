/*
 * Writes no bytes for a SmileInfoRequest; whatever the object holds, its encoded body is empty.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SmileInfoRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class SmileInfoRequestDefaultEncoder implements Encoder<SmileInfoRequest> {
    @Override
    public void encode(SmileInfoRequest object, DataOutputStream out) throws IOException {}
}
