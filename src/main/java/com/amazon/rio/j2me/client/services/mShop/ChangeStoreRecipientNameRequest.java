/*
 * Pairs a cart id with a recipient name. Both are unchecked strings, so null or empty values pass
 * through.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ChangeStoreRecipientNameRequest {
    private String cartId;
    private String name;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
