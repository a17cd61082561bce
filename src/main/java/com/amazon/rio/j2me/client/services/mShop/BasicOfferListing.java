/*
 * Holds one offer: the offer id, merchant info, condition and condition type, price text and price
 * message, savings, flags for gift wrap and shipping eligibility, an availability code and its
 * messages, shipping and special offers, fulfilment text, points, per-unit price and badge info.
 * Every accessor reads or writes only its own field. No value is computed from another, so the
 * price, savings and percentage can disagree if they are set that way. Primitive fields default to
 * false or 0, and all other fields default to null.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class BasicOfferListing {
    private String offerId;
    private MerchantInfo merchantInfo;
    private String condition;
    private String conditionType;
    /**
     * The price and the price savings are text, so this class cannot compare them or compute a
     * percentage from them.
     */
    private String price;
    private String priceMessage;
    /**
     * A primitive flag, so it reads false when it was never set.
     */
    private boolean priceViolatesMap;
    private String priceSavings;
    /**
     * Boxed, so null means "no percentage given"; it is not derived from priceSavings. For
     * example, a price of "$10" with savings of "$2" leaves this null unless 20 is set explicitly.
     */
    private Integer percentSavings;
    /**
     * These three flags are primitive booleans, and each reads false until it is set.
     */
    private boolean giftWrapAvailable;
    private boolean eligibleForSuperSaverShipping;
    private boolean deprecatedEligibleForPrimeShipping;
    /**
     * A primitive int code, so an unset value reads 0; the meaning of each code is not defined
     * here.
     */
    private int availabilityCondition;
    /**
     * Messages are kept in the order given, and this class does not tie them to
     * availabilityCondition.
     */
    private List<HyperText> availabilityMessages;
    private ShippingOffer shippingOffer;
    private SpecialOffer specialOffer;
    /**
     * Kept as free text rather than a reference to merchantInfo; nothing checks that the two
     * agree.
     */
    private String fulfilledBy;
    /**
     * Points are held as text, so no numeric handling happens here.
     */
    private String points;
    private PricePerUnit pricePerUnit;
    /**
     * Kept by reference, so changes made to the BadgeInfo object after it is set show through this
     * offer.
     */
    private BadgeInfo badgeInfo;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getConditionType() {
        return conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceMessage() {
        return priceMessage;
    }

    public void setPriceMessage(String priceMessage) {
        this.priceMessage = priceMessage;
    }

    public boolean getPriceViolatesMap() {
        return priceViolatesMap;
    }

    public void setPriceViolatesMap(boolean priceViolatesMap) {
        this.priceViolatesMap = priceViolatesMap;
    }

    public String getPriceSavings() {
        return priceSavings;
    }

    public void setPriceSavings(String priceSavings) {
        this.priceSavings = priceSavings;
    }

    public Integer getPercentSavings() {
        return percentSavings;
    }

    public void setPercentSavings(Integer percentSavings) {
        this.percentSavings = percentSavings;
    }

    public boolean getGiftWrapAvailable() {
        return giftWrapAvailable;
    }

    public void setGiftWrapAvailable(boolean giftWrapAvailable) {
        this.giftWrapAvailable = giftWrapAvailable;
    }

    public boolean getEligibleForSuperSaverShipping() {
        return eligibleForSuperSaverShipping;
    }

    public void setEligibleForSuperSaverShipping(boolean eligibleForSuperSaverShipping) {
        this.eligibleForSuperSaverShipping = eligibleForSuperSaverShipping;
    }

    public boolean getDeprecatedEligibleForPrimeShipping() {
        return deprecatedEligibleForPrimeShipping;
    }

    public void setDeprecatedEligibleForPrimeShipping(boolean deprecatedEligibleForPrimeShipping) {
        this.deprecatedEligibleForPrimeShipping = deprecatedEligibleForPrimeShipping;
    }

    public int getAvailabilityCondition() {
        return availabilityCondition;
    }

    public void setAvailabilityCondition(int availabilityCondition) {
        this.availabilityCondition = availabilityCondition;
    }

    public List<HyperText> getAvailabilityMessages() {
        return availabilityMessages;
    }

    public void setAvailabilityMessages(List<HyperText> availabilityMessages) {
        this.availabilityMessages = availabilityMessages;
    }

    public ShippingOffer getShippingOffer() {
        return shippingOffer;
    }

    public void setShippingOffer(ShippingOffer shippingOffer) {
        this.shippingOffer = shippingOffer;
    }

    public SpecialOffer getSpecialOffer() {
        return specialOffer;
    }

    public void setSpecialOffer(SpecialOffer specialOffer) {
        this.specialOffer = specialOffer;
    }

    public String getFulfilledBy() {
        return fulfilledBy;
    }

    public void setFulfilledBy(String fulfilledBy) {
        this.fulfilledBy = fulfilledBy;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public PricePerUnit getPricePerUnit() {
        return pricePerUnit;
    }

    public void setPricePerUnit(PricePerUnit pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    public BadgeInfo getBadgeInfo() {
        return badgeInfo;
    }

    public void setBadgeInfo(BadgeInfo badgeInfo) {
        this.badgeInfo = badgeInfo;
    }
}
