/*
 * Carries a cart id, an order id, a shipping speed key and a shipping option key as plain strings.
 * The setters store values unchanged, the getters return them, and each field is null until its
 * setter runs.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class OrderShippingSpeedRequest {
    private String cartId;
    private String orderId;
    private String shippingSpeedKey;
    private String shippingOptionKey;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShippingSpeedKey() {
        return shippingSpeedKey;
    }

    /**
     * The speed key and the option key are separate fields, and this class enforces no link
     * between them.
     */
    public void setShippingSpeedKey(String shippingSpeedKey) {
        this.shippingSpeedKey = shippingSpeedKey;
    }

    public String getShippingOptionKey() {
        return shippingOptionKey;
    }

    public void setShippingOptionKey(String shippingOptionKey) {
        this.shippingOptionKey = shippingOptionKey;
    }
}
