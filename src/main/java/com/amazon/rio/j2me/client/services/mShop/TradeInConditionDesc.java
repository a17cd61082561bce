/*
 * Pairs a condition description key with its description text. TradeInList keeps a list of these,
 * and TradeInOffer has a key field with the same name, though this class refers to neither.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class TradeInConditionDesc {
    private String conditionDescriptionKey;
    private String conditionDescription;

    public String getConditionDescriptionKey() {
        return conditionDescriptionKey;
    }

    public void setConditionDescriptionKey(String conditionDescriptionKey) {
        this.conditionDescriptionKey = conditionDescriptionKey;
    }

    public String getConditionDescription() {
        return conditionDescription;
    }

    public void setConditionDescription(String conditionDescription) {
        this.conditionDescription = conditionDescription;
    }
}
