/*
 * Holds one cart line: identifiers, display text, price and shipping charge as strings, a
 * quantity, messages, merchant and badge objects, and a set of flags. It only stores and returns
 * values; nothing derives totals or checks quantity against isQuantityEditable. The flags come in
 * two kinds: primitive booleans read false when unset and boxed Booleans read null, so callers
 * must handle the two kinds differently.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class CartItem {
    private String itemId;
    private String offerId;
    private String asin;
    private String title;
    private String shortDescription;
    /**
     * price, points and shippingCharge are strings, so any sum over cart lines would first need to
     * parse them.
     */
    private String price;
    /**
     * An int defaulting to 0. Whether it may be edited is a separate flag that setQuantity does
     * not enforce.
     */
    private int quantity;
    /**
     * Stored and returned by reference, and null rather than empty if the setter was never called.
     */
    private List<String> messages;
    /**
     * isSavedItem and isQuantityEditable are primitives and read false until set.
     */
    private boolean isSavedItem;
    private boolean isQuantityEditable;
    private String points;
    /**
     * Boxed Integer, so null marks an item without this value, and unboxing it while null throws
     * NullPointerException.
     */
    private Integer msToExpiry;
    private String imageUrl;
    private String byLine;
    private String shippingCharge;
    /**
     * A three-state flag: null, true or false. Testing it with Boolean.TRUE.equals(...) avoids
     * unboxing a null.
     */
    private Boolean deprecatedEligibleForPrimeShipping;
    private Boolean eligibleForSuperSaverShipping;
    private String binding;
    private MerchantInfo merchantInfo;
    /**
     * badge and merchantInfo are held by reference, so a shared instance changed elsewhere changes
     * this item too.
     */
    private Badge badge;
    /**
     * Follows the same three-state rule as the other boxed flags.
     */
    private Boolean isMinimumThresholdRequired;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    public boolean getIsSavedItem() {
        return isSavedItem;
    }

    public void setIsSavedItem(boolean isSavedItem) {
        this.isSavedItem = isSavedItem;
    }

    public boolean getIsQuantityEditable() {
        return isQuantityEditable;
    }

    public void setIsQuantityEditable(boolean isQuantityEditable) {
        this.isQuantityEditable = isQuantityEditable;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public Integer getMsToExpiry() {
        return msToExpiry;
    }

    public void setMsToExpiry(Integer msToExpiry) {
        this.msToExpiry = msToExpiry;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getByLine() {
        return byLine;
    }

    public void setByLine(String byLine) {
        this.byLine = byLine;
    }

    public String getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public Boolean getDeprecatedEligibleForPrimeShipping() {
        return deprecatedEligibleForPrimeShipping;
    }

    public void setDeprecatedEligibleForPrimeShipping(Boolean deprecatedEligibleForPrimeShipping) {
        this.deprecatedEligibleForPrimeShipping = deprecatedEligibleForPrimeShipping;
    }

    public Boolean getEligibleForSuperSaverShipping() {
        return eligibleForSuperSaverShipping;
    }

    public void setEligibleForSuperSaverShipping(Boolean eligibleForSuperSaverShipping) {
        this.eligibleForSuperSaverShipping = eligibleForSuperSaverShipping;
    }

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public Boolean getIsMinimumThresholdRequired() {
        return isMinimumThresholdRequired;
    }

    public void setIsMinimumThresholdRequired(Boolean isMinimumThresholdRequired) {
        this.isMinimumThresholdRequired = isMinimumThresholdRequired;
    }
}
