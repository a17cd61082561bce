/*
 * One order: its id, status strings, items, merchant name, shipping options and speeds, and a
 * RichMessage about shipping. Each list field is stored and returned by the same reference, so
 * edits through a getter change the order itself, and an unset list reads null rather than empty.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class Order {
    private String orderId;
    /**
     * A List of strings, so an order can carry several status values at once.
     */
    private List<String> status;
    private List<Item> item;
    private String merchantName;
    private List<ShippingOption> shippingOption;
    private List<ShippingSpeed> shippingSpeed;
    /**
     * A single RichMessage, null when no shipping message was set.
     */
    private RichMessage shippingMessage;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public List<ShippingOption> getShippingOption() {
        return shippingOption;
    }

    public void setShippingOption(List<ShippingOption> shippingOption) {
        this.shippingOption = shippingOption;
    }

    public List<ShippingSpeed> getShippingSpeed() {
        return shippingSpeed;
    }

    public void setShippingSpeed(List<ShippingSpeed> shippingSpeed) {
        this.shippingSpeed = shippingSpeed;
    }

    public RichMessage getShippingMessage() {
        return shippingMessage;
    }

    public void setShippingMessage(RichMessage shippingMessage) {
        this.shippingMessage = shippingMessage;
    }
}
