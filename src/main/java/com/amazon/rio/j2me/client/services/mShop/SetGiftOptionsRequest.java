package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

/**
 * Mutable holder for a gift options request. Every field is null until set, and printPrice
 * defaults to false.
 */
public class SetGiftOptionsRequest {
    private String cartId;
    private String orderId;
    /**
     * The three lists are stored and returned by reference and are never copied. Changes the
     * caller makes after setting one show up in the request.
     */
    private List<String> giftOptionKeys;
    private List<String> giftMessages;
    private List<String> giftWrapOptions;
    /**
     * A primitive, so it cannot be null. If never set, it is sent as false.
     */
    private boolean printPrice;

    /**
     * Getter for the field <code>cartId</code>.
     *
     * @return Returns the cartId.
     */
    public String getCartId() {
        return cartId;
    }

    /**
     * Setter for the field <code>cartId</code>.
     *
     * @param cartId The cartId to set.
     */
    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    /**
     * Getter for the field <code>orderId</code>.
     *
     * @return Returns the orderId.
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Setter for the field <code>orderId</code>.
     *
     * @param orderId The orderId to set.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Getter for the field <code>giftOptionKeys</code>.
     *
     * @return Returns the giftOptionKeys.
     */
    public List<String> getGiftOptionKeys() {
        // Returns the stored list itself, which may be null if no list was set.
        return giftOptionKeys;
    }

    /**
     * Setter for the field <code>giftOptionKeys</code>.
     *
     * @param giftOptionKeys The giftOptionKeys to set.
     */
    public void setGiftOptionKeys(List<String> giftOptionKeys) {
        // Keeps the caller's list, and null is accepted.
        this.giftOptionKeys = giftOptionKeys;
    }

    /**
     * Getter for the field <code>giftMessages</code>.
     *
     * @return Returns the giftMessages.
     */
    public List<String> getGiftMessages() {
        return giftMessages;
    }

    /**
     * Setter for the field <code>giftMessages</code>.
     *
     * @param giftMessages The giftMessages to set.
     */
    public void setGiftMessages(List<String> giftMessages) {
        this.giftMessages = giftMessages;
    }

    /**
     * Getter for the field <code>giftWrapOptions</code>.
     *
     * @return Returns the giftWrapOptions.
     */
    public List<String> getGiftWrapOptions() {
        return giftWrapOptions;
    }

    /**
     * Setter for the field <code>giftWrapOptions</code>.
     *
     * @param giftWrapOptions The giftWrapOptions to set.
     */
    public void setGiftWrapOptions(List<String> giftWrapOptions) {
        this.giftWrapOptions = giftWrapOptions;
    }

    /**
     * Getter for the field <code>printPrice</code>.
     *
     * @return Returns the printPrice.
     */
    public boolean getPrintPrice() {
        return printPrice;
    }

    /**
     * Setter for the field <code>printPrice</code>.
     *
     * @param printPrice The printPrice to set.
     */
    public void setPrintPrice(boolean printPrice) {
        this.printPrice = printPrice;
    }

}
