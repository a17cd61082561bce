/*
 * Holds a display price string, a BasicProductInfo and a list of TradeInOffer entries, all null
 * until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class TradeInInfo {
    /**
     * The price stays text; no number is parsed from it here.
     */
    private String displayPrice;
    private BasicProductInfo basicProduct;
    /**
     * The list reference passed to the setter is kept and returned as is.
     */
    private List<TradeInOffer> offers;

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public BasicProductInfo getBasicProduct() {
        return basicProduct;
    }

    public void setBasicProduct(BasicProductInfo basicProduct) {
        this.basicProduct = basicProduct;
    }

    public List<TradeInOffer> getOffers() {
        return offers;
    }

    public void setOffers(List<TradeInOffer> offers) {
        this.offers = offers;
    }
}
