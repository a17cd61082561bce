/*
 * Writes a recommendations rating: the ASIN string, the type as an enum value, then an optional
 * number preceded by a boolean that is true when the number is null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RecsRating;

import java.io.DataOutputStream;
import java.io.IOException;

public class RecsRatingDefaultEncoder implements Encoder <RecsRating> {
    
    public void encode(RecsRating value, DataOutputStream dataOutputStream) throws IOException {
        DefaultEncoder.getStringInstance().encode(value.getAsin(), dataOutputStream);
        // The primitive type is boxed because the enum encoder takes an Integer.
        DefaultEncoder.getEnumInstance(5).encode(new Integer(value.getType()), dataOutputStream);
        boolean nullCheckFlag = (value.getNumber() == null);
        dataOutputStream.writeBoolean(nullCheckFlag);
        if (!nullCheckFlag) {
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(value.getNumber(), dataOutputStream);
        }
    }

}
