/*
 * Holds one shipping offer as six independently settable fields. Each field has a plain getter and
 * setter with no validation or derived state. All fields are reference types, so each starts as
 * null, and a setter stores exactly the value it is given. A caller reading a field that was never
 * set must therefore handle null.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ShippingOffer {
    private String name;
    private String shipOption;
    private String price;
    private Date deliveryDate;
    private String getItText;
    /**
     * Boxed Integer, so an absent value stays null instead of reading as zero.
     */
    private Integer remainingMinutes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShipOption() {
        return shipOption;
    }

    public void setShipOption(String shipOption) {
        this.shipOption = shipOption;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getGetItText() {
        return getItText;
    }

    public void setGetItText(String getItText) {
        this.getItText = getItText;
    }

    public Integer getRemainingMinutes() {
        return remainingMinutes;
    }

    public void setRemainingMinutes(Integer remainingMinutes) {
        this.remainingMinutes = remainingMinutes;
    }
}
