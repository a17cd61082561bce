/*
 * Pairs two strings with an OffersSummary through plain accessors.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ConditionalOffersSummary {
    private String condition;
    private String conditionType;
    /**
     * The setter stores only the reference, so the summary object is shared with whoever passed it
     * in, and later changes to it show here too.
     */
    private OffersSummary summary;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getConditionType() {
        return conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public OffersSummary getSummary() {
        return summary;
    }

    public void setSummary(OffersSummary summary) {
        this.summary = summary;
    }
}
