/*
 * Holds the two strings for a promo redemption: the promo id and the asin value.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RedeemPromoRequest {
    
                /**
                 * Null until set; the encoder receives the value as stored.
                 */
                private String mshopPromoId;

                private String asin;

    public String getMshopPromoId() {
        return mshopPromoId;
    }

    public void setMshopPromoId(String mshopPromoId) {
        this.mshopPromoId = mshopPromoId;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }
}
