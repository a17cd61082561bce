/*
 * Carries price-comparison text: paired label and value strings for list price, pre-promotion
 * price, promotion price and discount, an optional Integer percentOff and an availability message.
 * Prices are held as strings, so nothing here computes or compares amounts.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class Savings {
    /**
     * Each label string is stored apart from its value, so setting a price does not set its label;
     * both are null until set.
     */
    private String listPriceLabel;
    private String listPrice;
    private String prePromoPriceLabel;
    private String prePromoPrice;
    private String promoPriceLabel;
    private String promoPrice;
    private String discountLabel;
    /**
     * promoDiscount pairs with discountLabel rather than with a label of its own name.
     */
    private String promoDiscount;
    /**
     * The one numeric field, boxed so it is null until set; it is not derived from the price
     * strings, so it can disagree with them.
     */
    private Integer percentOff;
    private String availabilityMessage;

    public String getListPriceLabel() {
        return listPriceLabel;
    }

    public void setListPriceLabel(String listPriceLabel) {
        this.listPriceLabel = listPriceLabel;
    }

    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public String getPrePromoPriceLabel() {
        return prePromoPriceLabel;
    }

    public void setPrePromoPriceLabel(String prePromoPriceLabel) {
        this.prePromoPriceLabel = prePromoPriceLabel;
    }

    public String getPrePromoPrice() {
        return prePromoPrice;
    }

    public void setPrePromoPrice(String prePromoPrice) {
        this.prePromoPrice = prePromoPrice;
    }

    public String getPromoPriceLabel() {
        return promoPriceLabel;
    }

    public void setPromoPriceLabel(String promoPriceLabel) {
        this.promoPriceLabel = promoPriceLabel;
    }

    public String getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(String promoPrice) {
        this.promoPrice = promoPrice;
    }

    public String getDiscountLabel() {
        return discountLabel;
    }

    public void setDiscountLabel(String discountLabel) {
        this.discountLabel = discountLabel;
    }

    public String getPromoDiscount() {
        return promoDiscount;
    }

    public void setPromoDiscount(String promoDiscount) {
        this.promoDiscount = promoDiscount;
    }

    public Integer getPercentOff() {
        return percentOff;
    }

    public void setPercentOff(Integer percentOff) {
        this.percentOff = percentOff;
    }

    public String getAvailabilityMessage() {
        return availabilityMessage;
    }

    public void setAvailabilityMessage(String availabilityMessage) {
        this.availabilityMessage = availabilityMessage;
    }
}
