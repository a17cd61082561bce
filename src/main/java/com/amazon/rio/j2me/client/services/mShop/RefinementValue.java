/*
 * Holds one selectable refinement entry: string ids and labels, an optional Integer totalCount and
 * an optional Boolean selected, each read and written through unchecked accessors.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RefinementValue {
    private String valueId;
    private String name;
    /**
     * Boxed, so an unset count stays null; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    private Integer totalCount;
    private Boolean selected;
    private String labelName;
    private String labelBadge;
    private String rawId;

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns a Boolean that may be null, so use Boolean.TRUE.equals(getSelected()) rather than
     * unboxing when only a true value matters.
     */
    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelBadge() {
        return labelBadge;
    }

    public void setLabelBadge(String labelBadge) {
        this.labelBadge = labelBadge;
    }

    public String getRawId() {
        return rawId;
    }

    public void setRawId(String rawId) {
        this.rawId = rawId;
    }
}
