/*
 * Asks for one product by asin and an optional offer id. It sets limits on image size and on the
 * number of reviews and offer listings, plus a sims count, variation settings and a click-stream
 * origin. It mixes primitive and boxed fields: the primitives default to 0 or false, while the
 * boxed ones stay null until set, which lets a caller leave them unspecified.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ProductRequest {
    private String asin;
    private String offerId;
    /**
     * These three ints are primitives, so an unset limit reads as 0 rather than as absent.
     */
    private int maxImageDimension;
    private int reviewsCount;
    private int offerListingsCount;
    /**
     * This is a boxed Integer, so null means no override was given. Unboxing null into an int
     * throws NullPointerException.
     */
    private Integer variationsModelOverride;
    /**
     * Unlike the neighbouring Boolean fields, this one is a primitive, so it is always true or
     * false and defaults to false.
     */
    private boolean variationChild;
    private Boolean noPrefetchChildren;
    private Boolean excludeImage;
    /**
     * Like simsCount, this is a boxed Integer that is null until set, kept separate from the
     * primitive maxImageDimension.
     */
    private Integer maxSwatchDimension;
    private String clickStreamOrigin;
    private Integer simsCount;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public int getMaxImageDimension() {
        return maxImageDimension;
    }

    public void setMaxImageDimension(int maxImageDimension) {
        this.maxImageDimension = maxImageDimension;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }

    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public int getOfferListingsCount() {
        return offerListingsCount;
    }

    public void setOfferListingsCount(int offerListingsCount) {
        this.offerListingsCount = offerListingsCount;
    }

    public Integer getVariationsModelOverride() {
        return variationsModelOverride;
    }

    public void setVariationsModelOverride(Integer variationsModelOverride) {
        this.variationsModelOverride = variationsModelOverride;
    }

    public boolean getVariationChild() {
        return variationChild;
    }

    public void setVariationChild(boolean variationChild) {
        this.variationChild = variationChild;
    }

    public Boolean getNoPrefetchChildren() {
        return noPrefetchChildren;
    }

    public void setNoPrefetchChildren(Boolean noPrefetchChildren) {
        this.noPrefetchChildren = noPrefetchChildren;
    }

    public Boolean getExcludeImage() {
        return excludeImage;
    }

    public void setExcludeImage(Boolean excludeImage) {
        this.excludeImage = excludeImage;
    }

    public Integer getMaxSwatchDimension() {
        return maxSwatchDimension;
    }

    public void setMaxSwatchDimension(Integer maxSwatchDimension) {
        this.maxSwatchDimension = maxSwatchDimension;
    }

    public String getClickStreamOrigin() {
        return clickStreamOrigin;
    }

    public void setClickStreamOrigin(String clickStreamOrigin) {
        this.clickStreamOrigin = clickStreamOrigin;
    }

    public Integer getSimsCount() {
        return simsCount;
    }

    public void setSimsCount(Integer simsCount) {
        this.simsCount = simsCount;
    }
}
