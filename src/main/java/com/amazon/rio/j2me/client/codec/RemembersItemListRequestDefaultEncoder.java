/*
 * Writes a remembered-items list request: the image dimension always, then an optional offset and
 * an optional count for paging.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RemembersItemListRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class RemembersItemListRequestDefaultEncoder implements Encoder <RemembersItemListRequest> {
    
    public void encode(RemembersItemListRequest value, DataOutputStream dataOutputStream) throws IOException {
        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(value.getMaxImageDimension()), dataOutputStream);
        // Offset and count are boxed Integers that may be null; each is preceded by a boolean that
        // is true when null, and only a non-null value is written after it.
        boolean nullCheckFlag = (value.getOffset() == null);
        dataOutputStream.writeBoolean(nullCheckFlag);
        if (!nullCheckFlag) {
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getOffset(), dataOutputStream);
        }
        nullCheckFlag = (value.getCount() == null);
        dataOutputStream.writeBoolean(nullCheckFlag);
        if (!nullCheckFlag) {
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getCount(), dataOutputStream);
        }
    }

}
