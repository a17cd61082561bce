/*
 * Batches several CartAddition entries into one request, with one clickStreamOrigin shared by all
 * of them. The list is stored as given, so its order and any duplicates pass through unchanged.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class CartAdditionRequest {
    private List<CartAddition> additions;
    private String clickStreamOrigin;

    public List<CartAddition> getAdditions() {
        return additions;
    }

    public void setAdditions(List<CartAddition> additions) {
        this.additions = additions;
    }

    public String getClickStreamOrigin() {
        return clickStreamOrigin;
    }

    public void setClickStreamOrigin(String clickStreamOrigin) {
        this.clickStreamOrigin = clickStreamOrigin;
    }
}
