/*
 * Writes a deal redemption request as two optional strings, deal id then ASIN, each preceded by a
 * presence flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RedeemDealRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class RedeemDealRequestDefaultEncoder implements Encoder <RedeemDealRequest> {
    
    public void encode(RedeemDealRequest value, DataOutputStream dataOutputStream) throws IOException {
        // The flag is true for a null value, and only a false flag is followed by the string, so
        // both fields may be absent.
        boolean nullCheckFlag = (value.getDealId() == null);
        dataOutputStream.writeBoolean(nullCheckFlag);
        if (!nullCheckFlag) {
            DefaultEncoder.getStringInstance().encode(value.getDealId(), dataOutputStream);
        }
        nullCheckFlag = (value.getAsin() == null);
        dataOutputStream.writeBoolean(nullCheckFlag);
        if (!nullCheckFlag) {
            DefaultEncoder.getStringInstance().encode(value.getAsin(), dataOutputStream);
        }
    }

}
