/*
 * Writes a promo redemption request as two required strings, promo id then ASIN, with no presence
 * flags, so neither has an absent form on the wire.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RedeemPromoRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class RedeemPromoRequestDefaultEncoder implements Encoder <RedeemPromoRequest> {
    
    public void encode(RedeemPromoRequest value, DataOutputStream dataOutputStream) throws IOException {
        DefaultEncoder.getStringInstance().encode(value.getMshopPromoId(), dataOutputStream);
        DefaultEncoder.getStringInstance().encode(value.getAsin(), dataOutputStream);
    }

}
