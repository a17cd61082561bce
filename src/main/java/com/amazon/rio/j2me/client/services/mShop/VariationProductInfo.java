/*
 * Describes one product variation: its asin, the variation attribute values, an offers summary, a
 * list price string, an image count and a basic offer listing. All of these sit in mutable fields
 * that are set and read through plain accessors.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class VariationProductInfo {
    private String asin;
    /**
     * Kept by reference: the setter stores the caller's list itself, so later changes to that list
     * show through the getter.
     */
    private List<Integer> variationAttributes;
    private OffersSummary offersSummary;
    private String listPrice;
    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    private int imagesCount;
    private BasicOfferListing basicOffer;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public List<Integer> getVariationAttributes() {
        return variationAttributes;
    }

    public void setVariationAttributes(List<Integer> variationAttributes) {
        this.variationAttributes = variationAttributes;
    }

    public OffersSummary getOffersSummary() {
        return offersSummary;
    }

    public void setOffersSummary(OffersSummary offersSummary) {
        this.offersSummary = offersSummary;
    }

    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public int getImagesCount() {
        return imagesCount;
    }

    public void setImagesCount(int imagesCount) {
        this.imagesCount = imagesCount;
    }

    public BasicOfferListing getBasicOffer() {
        return basicOffer;
    }

    public void setBasicOffer(BasicOfferListing basicOffer) {
        this.basicOffer = basicOffer;
    }
}
