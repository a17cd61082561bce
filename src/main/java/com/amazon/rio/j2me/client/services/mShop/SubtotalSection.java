/*
 * Wraps a single list of Subtotal entries, which is returned by reference and is null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class SubtotalSection {
    private List<Subtotal> subtotal;

    public List<Subtotal> getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(List<Subtotal> subtotal) {
        this.subtotal = subtotal;
    }
}
