/*
 * Request bean pairing a cartId with an addressId, both strings that start null and are stored as
 * given.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SetAddressRequest {
    private String cartId;
    private String addressId;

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
}
