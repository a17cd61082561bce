/*
 * Describes one item to add to a cart: an offer id and asin, optionally tied to a list item or a
 * deal, with a quantity and a saved-item flag. quantity is an int, so an unset value reads 0, and
 * nothing here rejects zero or negative amounts.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CartAddition {
    private String offerId;
    private String asin;
    private String listId;
    private String listItemId;
    private String dealId;
    private int quantity;
    /**
     * A primitive, unlike the boxed flags in other classes, so it is false unless set.
     */
    private boolean isSavedItem;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean getIsSavedItem() {
        return isSavedItem;
    }

    public void setIsSavedItem(boolean isSavedItem) {
        this.isSavedItem = isSavedItem;
    }
}
