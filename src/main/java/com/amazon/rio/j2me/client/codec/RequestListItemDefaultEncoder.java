/*
 * Writes one list item reference as list type, optional subtype, ASIN, list item id and list id,
 * in that order; the remove-items encoder uses it for each array element.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RequestListItem;

import java.io.DataOutputStream;
import java.io.IOException;

public class RequestListItemDefaultEncoder implements Encoder <RequestListItem> {
    
    public void encode(RequestListItem value, DataOutputStream dataOutputStream) throws IOException {
        DefaultEncoder.getStringInstance().encode(value.getListType(), dataOutputStream);
        // A null subtype writes only a true flag; the four strings are written unconditionally.
        boolean nullCheckFlag = (value.getSubtype() == null);
        dataOutputStream.writeBoolean(nullCheckFlag);
        if (!nullCheckFlag) {
            DefaultEncoder.getEnumInstance(2).encode(value.getSubtype(), dataOutputStream);
        }
        DefaultEncoder.getStringInstance().encode(value.getAsin(), dataOutputStream);
        DefaultEncoder.getStringInstance().encode(value.getListItemId(), dataOutputStream);
        DefaultEncoder.getStringInstance().encode(value.getListId(), dataOutputStream);
    }

}
