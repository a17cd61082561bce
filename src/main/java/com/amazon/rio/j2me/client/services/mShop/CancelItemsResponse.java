/*
 * Holds a cancellation reply: an AccountOrder, a list of ShippingSpeed entries and a list of error
 * strings. The error list arrives inside a response delivered through completed, apart from the
 * ApplicationException path, so callers must still check it on success.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class CancelItemsResponse {
    private AccountOrder accountOrder;
    private List<ShippingSpeed> shippingSpeed;
    private List<String> error;

    public AccountOrder getAccountOrder() {
        return accountOrder;
    }

    public void setAccountOrder(AccountOrder accountOrder) {
        this.accountOrder = accountOrder;
    }

    public List<ShippingSpeed> getShippingSpeed() {
        return shippingSpeed;
    }

    public void setShippingSpeed(List<ShippingSpeed> shippingSpeed) {
        this.shippingSpeed = shippingSpeed;
    }

    public List<String> getError() {
        return error;
    }

    public void setError(List<String> error) {
        this.error = error;
    }
}
