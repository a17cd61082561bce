/*
 * Decodes a deal redemption response by streaming its single optional deal to the listener at path
 * {0}, then signals the end with a null object and an empty path; it always returns null.
 */
package com.amazon.rio.j2me.client.codec;

import java.io.DataInputStream;
import java.io.IOException;

public class RedeemDealResponseDefaultDecoder implements Decoder<Object> {
    
    public Object decode(DataInputStream dataInputStream, final StreamedResponseListener progressCallback) throws IOException {
        final int[] dataPathIndices = new int[1];
        if (!dataInputStream.readBoolean()) {
            progressCallback.receivedObject(new DealDefaultDecoder().decode(dataInputStream, null),dataPathIndices);
        }
        dataPathIndices[0]++;
        progressCallback.receivedObject(null, new int[0]);
        return null;
    }

}
