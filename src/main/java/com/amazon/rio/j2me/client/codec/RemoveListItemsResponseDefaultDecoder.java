/*
 * Decodes a remove-items response holding two optional fields, the affected registry list and an
 * error code, each preceded by a boolean that is true when the field is absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RemoveListItemsResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class RemoveListItemsResponseDefaultDecoder implements Decoder <RemoveListItemsResponse> {
    
    public RemoveListItemsResponse decode(DataInputStream dataInputStream, StreamedResponseListener progressCallback) throws IOException {
        RemoveListItemsResponse result = new RemoveListItemsResponse();
        if (!dataInputStream.readBoolean()) {
            result.setAffectedRegistry(new ListListDefaultDecoder().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            // The error code comes from an enum decoder and is stored as a boxed Integer.
            Integer field = (Integer)DefaultDecoder.getEnumInstance(2).decode(dataInputStream, null);
            result.setErrorCode(field);
        }
        return result;
    }

}
