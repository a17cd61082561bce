/*
 * Carries a cart id, an address id, a type key and the payment method itself, given as key-value
 * pairs. Every field starts null, and the setters store values as given without any validation.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AddPaymentMethodRequest {
    private String cartId;
    private String addressId;
    private String typeKey;
    /**
     * Kept as a list rather than a map, so it keeps the caller's order and any duplicate keys;
     * this class does no lookup by key.
     */
    private List<KeyValuePair> paymentMethod;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public List<KeyValuePair> getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(List<KeyValuePair> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
