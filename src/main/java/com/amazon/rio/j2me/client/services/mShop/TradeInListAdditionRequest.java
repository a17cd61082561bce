/*
 * Holds an item identifier, an optional quantity and a condition id for an addition to a trade-in
 * list.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class TradeInListAdditionRequest {
    private String asin;
    /**
     * Boxed, so null is allowed here, unlike the int quantity in TradeInListUpdateItem.
     */
    private Integer quantity;
    private String conditionId;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }
}
