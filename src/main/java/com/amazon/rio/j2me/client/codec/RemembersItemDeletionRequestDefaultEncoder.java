/*
 * Writes a deletion request as a single array of strings taken from getDeletions, each element
 * written with the string encoder; no presence flag precedes the array.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RemembersItemDeletionRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class RemembersItemDeletionRequestDefaultEncoder implements Encoder <RemembersItemDeletionRequest> {
    
    public void encode(RemembersItemDeletionRequest value, DataOutputStream dataOutputStream) throws IOException {
        DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(value.getDeletions(), dataOutputStream);
    }

}
