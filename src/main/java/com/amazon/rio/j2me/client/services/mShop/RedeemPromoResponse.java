/*
 * Response bean grouping a CartItems and a Notification; the getters hand back the same objects
 * the setters stored, so changes made through either reference are shared.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RedeemPromoResponse {
    private CartItems cartItems;
    private Notification notification;

    public CartItems getCartItems() {
        return cartItems;
    }

    public void setCartItems(CartItems cartItems) {
        this.cartItems = cartItems;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
