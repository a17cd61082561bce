/*
 * Holds the parameters of one customer-reviews request as plain mutable fields with getters and
 * setters. Nothing is checked here, so whatever is set is what the encoder receives.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CustomerReviewsRequest {

    private String asin;
    private int startOffset;
    private int count;
    /**
     * Boxed, so it can stay null when unset, unlike startOffset and count, which default to 0.
     */
    private Integer stars;
    private String sortByType;
    private String refMarker;

    public String getAsin() {
        return asin;
    }
    public void setAsin(String asin) {
        this.asin = asin;
    }
    public int getStartOffset() {
        return startOffset;
    }
    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public Integer getStars() {
        return stars;
    }
    public void setStars(Integer stars) {
        this.stars = stars;
    }
    public String getSortByType() {
        return sortByType;
    }
    public void setSortByType(String sortByType) {
        this.sortByType = sortByType;
    }
    public String getRefMarker() {
        return refMarker;
    }
    public void setRefMarker(String refMarker) {
        this.refMarker = refMarker;
    }
}
