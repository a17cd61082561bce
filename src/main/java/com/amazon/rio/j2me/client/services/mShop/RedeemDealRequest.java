/*
 * Request bean carrying two strings, a deal id and an asin; both start null, and the setters store
 * whatever they are given without checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RedeemDealRequest {
    private String dealId;
    private String asin;

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }
}
