/*
 * Carries the identifiers for one buy request: an asin, plus optional offer, list, list item and
 * deal ids, a one-click shipping speed and a click-stream origin. Every field is a String with no
 * validation, so any field that is never set stays null.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class BuyAsinRequest {
    private String asin;
    private String offerId;
    /**
     * listId and listItemId are independent fields, and nothing enforces that one is set only
     * together with the other.
     */
    private String listId;
    private String listItemId;
    private String dealId;
    private String oneClickShippingSpeed;
    private String clickStreamOrigin;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getListItemId() {
        return listItemId;
    }

    public void setListItemId(String listItemId) {
        this.listItemId = listItemId;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getOneClickShippingSpeed() {
        return oneClickShippingSpeed;
    }

    public void setOneClickShippingSpeed(String oneClickShippingSpeed) {
        this.oneClickShippingSpeed = oneClickShippingSpeed;
    }

    public String getClickStreamOrigin() {
        return clickStreamOrigin;
    }

    public void setClickStreamOrigin(String clickStreamOrigin) {
        this.clickStreamOrigin = clickStreamOrigin;
    }
}
