/*
 * Holds one update entry: an item identifier, an int quantity and a condition id.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class TradeInListUpdateItem {
    private String asin;
    /**
     * Primitive int, so an unset quantity reads as 0 instead of null.
     */
    private int quantity;
    private String conditionId;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }
}
