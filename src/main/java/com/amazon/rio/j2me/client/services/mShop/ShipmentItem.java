/*
 * Describes one line of a shipment: line item id, int quantity, title, price string, MerchantInfo,
 * asin and image url, each read and written through unchecked accessors.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ShipmentItem {
    private String lineItemId;
    /**
     * A primitive int, so an unset quantity reads 0, and the setter accepts zero or negative
     * values.
     */
    private int quantity;
    private String title;
    /**
     * Price is a string, so it is stored as given and is not multiplied by quantity anywhere here.
     */
    private String price;
    private MerchantInfo merchantInfo;
    private String asin;
    private String imageUrl;

    public String getLineItemId() {
        return lineItemId;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
