/*
 * Holds a trade-in list: TradeInItem entries, a total price string, condition descriptions, error
 * messages and an okayToSubmit flag. TradeInOrderResponse embeds one of these.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class TradeInList {
    private List<TradeInItem> items;
    private String totalPrice;
    /**
     * A list, not a map, so finding a description by key means scanning the entries for a matching
     * conditionDescriptionKey.
     */
    private List<TradeInConditionDesc> conditionDescByKey;
    private List<String> errorMessages;
    /**
     * Primitive boolean, so it reads false until set to true; its getter is named getOkayToSubmit,
     * not isOkayToSubmit.
     */
    private boolean okayToSubmit;

    public List<TradeInItem> getItems() {
        return items;
    }

    public void setItems(List<TradeInItem> items) {
        this.items = items;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<TradeInConditionDesc> getConditionDescByKey() {
        return conditionDescByKey;
    }

    public void setConditionDescByKey(List<TradeInConditionDesc> conditionDescByKey) {
        this.conditionDescByKey = conditionDescByKey;
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(List<String> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public boolean getOkayToSubmit() {
        return okayToSubmit;
    }

    public void setOkayToSubmit(boolean okayToSubmit) {
        this.okayToSubmit = okayToSubmit;
    }
}
