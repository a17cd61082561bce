/*
 * Contract every codec encoder implements: write one value's fields to a DataOutputStream.
 */
package com.amazon.rio.j2me.client.codec;

import java.io.DataOutputStream;
import java.io.IOException;

public interface Encoder<T> {

    public void encode(T object, DataOutputStream dataOutputStream) throws IOException;
}
