/*
 * Describes one trade-in offer for a condition: its id, a display string, a price string and a
 * description key.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class TradeInOffer {
    /**
     * A plain string; TradeInItem, TradeInListAdditionRequest and TradeInListUpdateItem each hold
     * a field also named for a condition id, and no code here compares them.
     */
    private String conditionId;
    private String conditionUiString;
    private String price;
    /**
     * Has the same field name as in TradeInConditionDesc, whose list in TradeInList pairs such
     * keys with text.
     */
    private String conditionDescriptionKey;

    public String getConditionId() {
        return conditionId;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public String getConditionUiString() {
        return conditionUiString;
    }

    public void setConditionUiString(String conditionUiString) {
        this.conditionUiString = conditionUiString;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getConditionDescriptionKey() {
        return conditionDescriptionKey;
    }

    public void setConditionDescriptionKey(String conditionDescriptionKey) {
        this.conditionDescriptionKey = conditionDescriptionKey;
    }
}
