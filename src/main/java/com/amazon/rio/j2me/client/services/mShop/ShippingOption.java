/*
 * Carries a shipping split preference as display text, a key and a selection marker, all stored
 * and returned unchanged by the accessors.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ShippingOption {
    private String shipSplitPreferenceText;
    private String shipSplitPreferenceKey;
    /**
     * Boxed Integer, so null stays distinct from any number that was set, such as 0.
     */
    private Integer selected;

    public String getShipSplitPreferenceText() {
        return shipSplitPreferenceText;
    }

    public void setShipSplitPreferenceText(String shipSplitPreferenceText) {
        this.shipSplitPreferenceText = shipSplitPreferenceText;
    }

    public String getShipSplitPreferenceKey() {
        return shipSplitPreferenceKey;
    }

    public void setShipSplitPreferenceKey(String shipSplitPreferenceKey) {
        this.shipSplitPreferenceKey = shipSplitPreferenceKey;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }
}
