/*
 * Writes a recommended-items request as a fixed sequence: image dimension, optional category,
 * start offset, count, optional context; the reader must consume the fields in exactly this order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RecommendedItemsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class RecommendedItemsRequestDefaultEncoder implements Encoder <RecommendedItemsRequest> {
    
    public void encode(RecommendedItemsRequest value, DataOutputStream dataOutputStream) throws IOException {
        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(value.getMaxImageDimension()), dataOutputStream);
        // Optional strings are preceded by a boolean that is true when the value is null, in which
        // case nothing else is written for that field.
        boolean nullCheckFlag = (value.getCategory() == null);
        dataOutputStream.writeBoolean(nullCheckFlag);
        if (!nullCheckFlag) {
            DefaultEncoder.getStringInstance().encode(value.getCategory(), dataOutputStream);
        }
        // Start offset and count are written unconditionally, with bounds covering the whole int
        // range.
        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(value.getStartOffset()), dataOutputStream);
        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(value.getCount()), dataOutputStream);
        nullCheckFlag = (value.getContext() == null);
        dataOutputStream.writeBoolean(nullCheckFlag);
        if (!nullCheckFlag) {
            DefaultEncoder.getStringInstance().encode(value.getContext(), dataOutputStream);
        }
    }

}
