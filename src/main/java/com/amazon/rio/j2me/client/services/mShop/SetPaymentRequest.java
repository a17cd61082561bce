/*
 * Request bean with three strings, cartId, paymentMethod and paymentId; all start null, and
 * nothing here requires both payment fields or checks that they agree.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SetPaymentRequest {
    private String cartId;
    private String paymentMethod;
    private String paymentId;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }
}
