/*
 * Pairs a BasicProductInfo with a BasicOfferListing for one result; either can be null, since the
 * class sets neither and its setters accept null.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SearchResult {
    private BasicProductInfo basicProduct;
    private BasicOfferListing basicOffer;

    public BasicProductInfo getBasicProduct() {
        return basicProduct;
    }

    public void setBasicProduct(BasicProductInfo basicProduct) {
        this.basicProduct = basicProduct;
    }

    public BasicOfferListing getBasicOffer() {
        return basicOffer;
    }

    public void setBasicOffer(BasicOfferListing basicOffer) {
        this.basicOffer = basicOffer;
    }
}
