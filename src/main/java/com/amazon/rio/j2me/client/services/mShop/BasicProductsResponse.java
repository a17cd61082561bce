/*
 * Holds the SearchResult list of a products reply. The getter returns the stored list itself, not
 * a copy.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class BasicProductsResponse {
    private List<SearchResult> products;

    public List<SearchResult> getProducts() {
        return products;
    }

    public void setProducts(List<SearchResult> products) {
        this.products = products;
    }
}
