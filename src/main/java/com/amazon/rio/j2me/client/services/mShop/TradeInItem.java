/*
 * Holds one entry of a trade-in list: two int quantities, a selected condition id, a price string,
 * an Integer dateAdded, a BasicProductInfo, its offers and its error messages. The accessors only
 * store and return values, so any relation between the fields is left to the code that fills them
 * in.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class TradeInItem {
    /**
     * Primitive int that reads 0 when unset; the setter does not compare it with maxQuantity.
     */
    private int quantity;
    private int maxQuantity;
    private String selectedConditionId;
    private String price;
    /**
     * Boxed Integer with no unit given in this class; null when absent.
     */
    private Integer dateAdded;
    private BasicProductInfo basicProduct;
    /**
     * Offers listed for this item; selectedConditionId is a separate string and is not checked
     * against them here.
     */
    private List<TradeInOffer> offers;
    /**
     * Per-item messages, held apart from the errorMessages list in TradeInList.
     */
    private List<String> errorMessages;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getSelectedConditionId() {
        return selectedConditionId;
    }

    public void setSelectedConditionId(String selectedConditionId) {
        this.selectedConditionId = selectedConditionId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(Integer dateAdded) {
        this.dateAdded = dateAdded;
    }

    public BasicProductInfo getBasicProduct() {
        return basicProduct;
    }

    public void setBasicProduct(BasicProductInfo basicProduct) {
        this.basicProduct = basicProduct;
    }

    public List<TradeInOffer> getOffers() {
        return offers;
    }

    public void setOffers(List<TradeInOffer> offers) {
        this.offers = offers;
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(List<String> errorMessages) {
        this.errorMessages = errorMessages;
    }
}
