/*
 * Writes a list idea request: list type and list id strings, an optional subtype, then the idea
 * text and vendor id strings.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RequestListIdea;

import java.io.DataOutputStream;
import java.io.IOException;

public class RequestListIdeaDefaultEncoder implements Encoder <RequestListIdea> {
    
    public void encode(RequestListIdea value, DataOutputStream dataOutputStream) throws IOException {
        DefaultEncoder.getStringInstance().encode(value.getListType(), dataOutputStream);
        DefaultEncoder.getStringInstance().encode(value.getListId(), dataOutputStream);
        // Only the subtype has a presence flag, true when null; the subtype is already a boxed
        // value and is passed to the enum encoder unchanged.
        boolean nullCheckFlag = (value.getListSubtype() == null);
        dataOutputStream.writeBoolean(nullCheckFlag);
        if (!nullCheckFlag) {
            DefaultEncoder.getEnumInstance(2).encode(value.getListSubtype(), dataOutputStream);
        }
        DefaultEncoder.getStringInstance().encode(value.getIdea(), dataOutputStream);
        DefaultEncoder.getStringInstance().encode(value.getVendorId(), dataOutputStream);
    }

}
