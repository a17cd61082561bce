/*
 * Carries a list of product identifier strings. The setter stores the caller's list by reference,
 * not a copy.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class BasicProductsRequest {
    private List<String> asins;

    public List<String> getAsins() {
        return asins;
    }

    public void setAsins(List<String> asins) {
        this.asins = asins;
    }
}
