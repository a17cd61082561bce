/*
 * Top level of the gift option data: an order id, a printPrice flag and the GiftOptionItem list,
 * where each item nests its own GiftOption list.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class GiftOptionSummary {
    private String orderId;
    /**
     * Boxed Boolean, null when unset; unboxing it directly into a boolean throws
     * NullPointerException.
     */
    private Boolean printPrice;
    private List<GiftOptionItem> giftOptionItem;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Boolean getPrintPrice() {
        return printPrice;
    }

    public void setPrintPrice(Boolean printPrice) {
        this.printPrice = printPrice;
    }

    public List<GiftOptionItem> getGiftOptionItem() {
        return giftOptionItem;
    }

    public void setGiftOptionItem(List<GiftOptionItem> giftOptionItem) {
        this.giftOptionItem = giftOptionItem;
    }
}
