/*
 * Holds one product's summary as plain mutable fields, with a getter and a setter for each. No
 * method validates, copies or derives anything, so each getter returns exactly what its setter
 * last stored. Prices and the trade-in value are kept as strings, so no arithmetic or currency
 * handling happens here. The two OffersSummary fields hold separate objects, so callers can read a
 * used-and-new summary and a new-only summary side by side.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class BasicProductInfo {
    private String asin;
    private String title;
    private String shortDescription;
    private String byLine;
    private String productGroupId;
    private String bindingSymbol;
    private String imageUrl;
    /**
     * An int, so it reads 0 until set. The code gives no meaning to particular values, and an
     * unset field cannot be told apart from one set to 0.
     */
    private int availabilityCondition;
    private String listPrice;
    private String variationParentAsin;
    private String variationPriceRange;
    /**
     * Boxed Boolean: null means never set. Unboxing it in a condition such as if
     * (getDefaultParent()) throws NullPointerException while it is null.
     */
    private Boolean defaultParent;
    /**
     * Stored by reference, so if a caller later mutates the OffersSummary it passed in, this
     * object returns the changed summary.
     */
    private OffersSummary usedAndNewSummary;
    private OffersSummary newSummary;
    /**
     * Primitive counts default to 0, so an object whose count was never set reports zero images or
     * reviews.
     */
    private int imagesCount;
    /**
     * Boxed Integer, unlike the int counts, so a missing rating stays null rather than 0, and
     * callers must null-check it before unboxing.
     */
    private Integer averageOverallRating;
    private int customerReviewsCount;
    /**
     * Same rule as defaultParent: null, true and false are three distinct states.
     */
    private Boolean blackCurtain;
    private String tradeInPrice;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getByLine() {
        return byLine;
    }

    public void setByLine(String byLine) {
        this.byLine = byLine;
    }

    public String getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(String productGroupId) {
        this.productGroupId = productGroupId;
    }

    public String getBindingSymbol() {
        return bindingSymbol;
    }

    public void setBindingSymbol(String bindingSymbol) {
        this.bindingSymbol = bindingSymbol;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAvailabilityCondition() {
        return availabilityCondition;
    }

    public void setAvailabilityCondition(int availabilityCondition) {
        this.availabilityCondition = availabilityCondition;
    }

    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public String getVariationParentAsin() {
        return variationParentAsin;
    }

    public void setVariationParentAsin(String variationParentAsin) {
        this.variationParentAsin = variationParentAsin;
    }

    public String getVariationPriceRange() {
        return variationPriceRange;
    }

    public void setVariationPriceRange(String variationPriceRange) {
        this.variationPriceRange = variationPriceRange;
    }

    public Boolean getDefaultParent() {
        return defaultParent;
    }

    public void setDefaultParent(Boolean defaultParent) {
        this.defaultParent = defaultParent;
    }

    public OffersSummary getUsedAndNewSummary() {
        return usedAndNewSummary;
    }

    public void setUsedAndNewSummary(OffersSummary usedAndNewSummary) {
        this.usedAndNewSummary = usedAndNewSummary;
    }

    public OffersSummary getNewSummary() {
        return newSummary;
    }

    public void setNewSummary(OffersSummary newSummary) {
        this.newSummary = newSummary;
    }

    public int getImagesCount() {
        return imagesCount;
    }

    public void setImagesCount(int imagesCount) {
        this.imagesCount = imagesCount;
    }

    public Integer getAverageOverallRating() {
        return averageOverallRating;
    }

    public void setAverageOverallRating(Integer averageOverallRating) {
        this.averageOverallRating = averageOverallRating;
    }

    public int getCustomerReviewsCount() {
        return customerReviewsCount;
    }

    public void setCustomerReviewsCount(int customerReviewsCount) {
        this.customerReviewsCount = customerReviewsCount;
    }

    public Boolean getBlackCurtain() {
        return blackCurtain;
    }

    public void setBlackCurtain(Boolean blackCurtain) {
        this.blackCurtain = blackCurtain;
    }

    public String getTradeInPrice() {
        return tradeInPrice;
    }

    public void setTradeInPrice(String tradeInPrice) {
        this.tradeInPrice = tradeInPrice;
    }
}
