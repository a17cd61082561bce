/*
 * Writes a remove-items request as one array whose elements are each written by
 * RequestListItemDefaultEncoder, with no presence flag before the array.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RemoveListItemsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class RemoveListItemsRequestDefaultEncoder implements Encoder <RemoveListItemsRequest> {
    
    public void encode(RemoveListItemsRequest value, DataOutputStream dataOutputStream) throws IOException {
        DefaultEncoder.getArrayInstance(new RequestListItemDefaultEncoder()).encode(value.getItems(), dataOutputStream);
    }

}
