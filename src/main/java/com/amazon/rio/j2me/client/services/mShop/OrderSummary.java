/*
 * Groups an order's subtotal sections with a gift card promo subtotal string and a gift card
 * presence flag, all passed in and read out unchanged.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class OrderSummary {
    private List<SubtotalSection> subtotalSection;
    private String giftCardPromoSubtotal;
    /**
     * This is a boxed Boolean, so it has three states: null when never set, true and false.
     * Unboxing null into a boolean throws NullPointerException.
     */
    private Boolean giftCardPresent;

    public List<SubtotalSection> getSubtotalSection() {
        return subtotalSection;
    }

    public void setSubtotalSection(List<SubtotalSection> subtotalSection) {
        this.subtotalSection = subtotalSection;
    }

    public String getGiftCardPromoSubtotal() {
        return giftCardPromoSubtotal;
    }

    public void setGiftCardPromoSubtotal(String giftCardPromoSubtotal) {
        this.giftCardPromoSubtotal = giftCardPromoSubtotal;
    }

    public Boolean getGiftCardPresent() {
        return giftCardPresent;
    }

    public void setGiftCardPresent(Boolean giftCardPresent) {
        this.giftCardPresent = giftCardPresent;
    }
}
