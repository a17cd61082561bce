/*
 * Pairs a list of shipping offers with a note string. Both are held by reference as given and are
 * null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class PrimeOneClickShippingOffers {
    private List<ShippingOffer> shippingOffers;
    private String note;

    public List<ShippingOffer> getShippingOffers() {
        return shippingOffers;
    }

    public void setShippingOffers(List<ShippingOffer> shippingOffers) {
        this.shippingOffers = shippingOffers;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
