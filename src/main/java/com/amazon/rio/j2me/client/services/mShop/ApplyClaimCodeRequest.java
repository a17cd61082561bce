/*
 * Mutable holder for a cart id and a claim code, both null until set;
 * ApplyClaimCodeClientRequestReply passes it whole to ApplyClaimCodeRequestDefaultEncoder.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ApplyClaimCodeRequest {
    private String cartId;
    private String claimCode;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getClaimCode() {
        return claimCode;
    }

    public void setClaimCode(String claimCode) {
        this.claimCode = claimCode;
    }
}
