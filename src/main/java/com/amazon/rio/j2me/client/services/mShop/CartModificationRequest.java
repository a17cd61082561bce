/*
 * Batches CartModification entries into one request; the list is stored by reference in the order
 * given.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class CartModificationRequest {
    private List<CartModification> modifications;

    public List<CartModification> getModifications() {
        return modifications;
    }

    public void setModifications(List<CartModification> modifications) {
        this.modifications = modifications;
    }
}
