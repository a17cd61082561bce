/*
 * Describes one item with an asin, title, status strings, item and line item ids, price text,
 * quantity, MerchantInfo, image url, binding and byline. The fields are independent and unchecked.
 * Quantity is the only primitive, so it reads 0 rather than null when unset.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class Item {
    private String asin;
    private String title;
    /**
     * A list of strings, so an item can carry several status values at once; null until set.
     */
    private List<String> status;
    private String itemId;
    /**
     * Separate from itemId; both are kept, and neither is derived from the other.
     */
    private String lineItemId;
    /**
     * Text, not a number, so price times quantity cannot be computed without parsing.
     */
    private String price;
    /**
     * No lower bound is enforced, so zero or negative values are stored as given.
     */
    private int quantity;
    /**
     * A single MerchantInfo reference, shared with whoever set it.
     */
    private MerchantInfo merchantInfo;
    private String imageUrl;
    private String binding;
    private String byLine;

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

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLineItemId() {
        return lineItemId;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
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

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getByLine() {
        return byLine;
    }

    public void setByLine(String byLine) {
        this.byLine = byLine;
    }
}
