/*
 * Reads an AddListItemsResponse in which all three fields are optional, in this order:
 * affectedRegistry, the added items list and errorCode. A field is decoded only when the boolean
 * read before it is false.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AddListItemsResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class AddListItemsResponseDefaultDecoder implements Decoder<AddListItemsResponse> {
    public AddListItemsResponse decode(DataInputStream input, StreamedResponseListener streamedResponseListener) throws IOException {
        AddListItemsResponse result = new AddListItemsResponse();
        
        // A stream starting 1, 0 leaves affectedRegistry unset and goes on to read the addedItems
        // list.
        if (!input.readBoolean()) {
            result.setAffectedRegistry(new ListListDefaultDecoder().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setAddedItems((List) DefaultDecoder.getArrayInstance(new ListItemDefaultDecoder()).decode(input, null));
        }
        
        if (!input.readBoolean()) {
            // The error code goes through an enum decoder built with 2 and is stored as an
            // Integer.
            result.setErrorCode((Integer) DefaultDecoder.getEnumInstance(2).decode(input, null));
        }
        
        return result;
    }
}
