/*
 * Writes an AddListItemsRequest: the item list first and without a flag, then returnAddedItems and
 * vendorId, each optional. Each optional value is preceded by a boolean that is true when the
 * value is null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AddListItemsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class AddListItemsRequestDefaultEncoder implements Encoder<AddListItemsRequest> {
    public void encode(AddListItemsRequest value, DataOutputStream output) throws IOException {
        DefaultEncoder.getArrayInstance(new RequestListItemDefaultEncoder()).encode(value.getItems(), output);
        
        // A null returnAddedItems writes a single true and no value, and a non-null one writes
        // false followed by the boolean.
        boolean present_returnAddedItems = value.getReturnAddedItems() == null;
        output.writeBoolean(present_returnAddedItems);

        if (!present_returnAddedItems) {
            DefaultEncoder.getBooleanInstance().encode(value.getReturnAddedItems(), output);
        }

        // vendorId must come last so that the reader sees the fields in the same order.
        boolean present_vendorId = value.getVendorId() == null;
        output.writeBoolean(present_vendorId);

        if (!present_vendorId) {
            DefaultEncoder.getStringInstance().encode(value.getVendorId(), output);
        }
    }
}
