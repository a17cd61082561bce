/*
 * Holds one shipping speed choice: text and key strings, a selection marker, two Integer bounds, a
 * list of key-value pairs and an optional Boolean flag. The accessors only read and write the
 * fields and impose no relation between earliestDate and latestDate.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class ShippingSpeed {
    private String shipSpeedText;
    private String shipSpeedKey;
    private Integer selected;
    /**
     * An Integer rather than a date type; this class gives it no unit, and it stays null until
     * set.
     */
    private Integer earliestDate;
    private Integer latestDate;
    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * a change made through either side is visible to both.
     */
    private List<KeyValuePair> deliveryTimePreference;
    /**
     * Boxed Boolean with three states: null when never set, true, or false.
     */
    private Boolean deliveryInstructionRemarkSupported;

    public String getShipSpeedText() {
        return shipSpeedText;
    }

    public void setShipSpeedText(String shipSpeedText) {
        this.shipSpeedText = shipSpeedText;
    }

    public String getShipSpeedKey() {
        return shipSpeedKey;
    }

    public void setShipSpeedKey(String shipSpeedKey) {
        this.shipSpeedKey = shipSpeedKey;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public Integer getEarliestDate() {
        return earliestDate;
    }

    public void setEarliestDate(Integer earliestDate) {
        this.earliestDate = earliestDate;
    }

    public Integer getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(Integer latestDate) {
        this.latestDate = latestDate;
    }

    public List<KeyValuePair> getDeliveryTimePreference() {
        return deliveryTimePreference;
    }

    public void setDeliveryTimePreference(List<KeyValuePair> deliveryTimePreference) {
        this.deliveryTimePreference = deliveryTimePreference;
    }

    public Boolean getDeliveryInstructionRemarkSupported() {
        return deliveryInstructionRemarkSupported;
    }

    public void setDeliveryInstructionRemarkSupported(Boolean deliveryInstructionRemarkSupported) {
        this.deliveryInstructionRemarkSupported = deliveryInstructionRemarkSupported;
    }
}
