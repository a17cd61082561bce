/*
 * Holds optional per-offer details: three Integer rating figures and seven strings, several of
 * them price and percent values. Each accessor stores or returns its field unchanged, with no
 * parsing.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ExtraOfferListing {
    /**
     * It is a boxed Integer that is null when no rating was supplied, and unboxing a null value
     * into an int throws a NullPointerException.
     */
    private Integer merchantRating;
    private String merchantRatingMessage;
    /**
     * The count is stored separately from the rating itself, and nothing here checks that the two
     * agree.
     */
    private Integer merchantRatingCount;
    /**
     * No range is enforced, so values outside 0 to 100 are kept as given.
     */
    private Integer merchantRatingPercentPositive;
    private String comments;
    private String shippingMessage;
    /**
     * Charges and prices are text, not numbers, so a caller must parse them before doing
     * arithmetic, and the parse can fail on text that is not numeric.
     */
    private String shippingCharge;
    /**
     * The percent is also a string; a value such as "15" must be parsed before use, and nothing
     * checks that it is numeric.
     */
    private String snsDiscountPercent;
    private String snsSignUpPrice;
    /**
     * It is kept separately from snsSignUpPrice, and no code here derives one from the other.
     */
    private String snsDiscountedPricePerUnit;

    public Integer getMerchantRating() {
        return merchantRating;
    }

    public void setMerchantRating(Integer merchantRating) {
        this.merchantRating = merchantRating;
    }

    public String getMerchantRatingMessage() {
        return merchantRatingMessage;
    }

    public void setMerchantRatingMessage(String merchantRatingMessage) {
        this.merchantRatingMessage = merchantRatingMessage;
    }

    public Integer getMerchantRatingCount() {
        return merchantRatingCount;
    }

    public void setMerchantRatingCount(Integer merchantRatingCount) {
        this.merchantRatingCount = merchantRatingCount;
    }

    public Integer getMerchantRatingPercentPositive() {
        return merchantRatingPercentPositive;
    }

    public void setMerchantRatingPercentPositive(Integer merchantRatingPercentPositive) {
        this.merchantRatingPercentPositive = merchantRatingPercentPositive;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getShippingMessage() {
        return shippingMessage;
    }

    public void setShippingMessage(String shippingMessage) {
        this.shippingMessage = shippingMessage;
    }

    public String getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public String getSnsDiscountPercent() {
        return snsDiscountPercent;
    }

    public void setSnsDiscountPercent(String snsDiscountPercent) {
        this.snsDiscountPercent = snsDiscountPercent;
    }

    public String getSnsSignUpPrice() {
        return snsSignUpPrice;
    }

    public void setSnsSignUpPrice(String snsSignUpPrice) {
        this.snsSignUpPrice = snsSignUpPrice;
    }

    public String getSnsDiscountedPricePerUnit() {
        return snsDiscountedPricePerUnit;
    }

    public void setSnsDiscountedPricePerUnit(String snsDiscountedPricePerUnit) {
        this.snsDiscountedPricePerUnit = snsDiscountedPricePerUnit;
    }
}
