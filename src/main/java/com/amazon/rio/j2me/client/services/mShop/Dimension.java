/*
 * Describes one selectable dimension: a label, value strings, byte arrays, a Boolean flag and URL
 * strings.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class Dimension {
    private String displayLabel;
    private List<String> values;
    /**
     * Each element is a byte[] held by reference, so changes to an array after setSwatches show
     * through getSwatches.
     */
    private List<byte[]> swatches;
    /**
     * It is a Boolean, so null is possible alongside TRUE and FALSE.
     */
    private Boolean preselect;
    /**
     * Nothing checks that swatches, swatchUrls and values have matching lengths, so a caller that
     * pairs them by index must check the sizes itself.
     */
    private List<String> swatchUrls;

    public String getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<byte[]> getSwatches() {
        return swatches;
    }

    public void setSwatches(List<byte[]> swatches) {
        this.swatches = swatches;
    }

    public Boolean getPreselect() {
        return preselect;
    }

    public void setPreselect(Boolean preselect) {
        this.preselect = preselect;
    }

    public List<String> getSwatchUrls() {
        return swatchUrls;
    }

    public void setSwatchUrls(List<String> swatchUrls) {
        this.swatchUrls = swatchUrls;
    }
}
