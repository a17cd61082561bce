/*
 * Pairs a cart id with an Address to be added. Both fields start null, and the setters accept any
 * value without checking it.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class AddAddressRequest {
    private String cartId;
    private Address address;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
