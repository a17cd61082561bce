/*
 * Describes one gift option with a key, a description, a selected flag and a unit charge kept as
 * text, all plain fields with no checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GiftOption {
    private String giftOptionKey;
    private String desc;
    /**
     * Boxed Boolean, so it has three states: null when unset, true or false; writing if
     * (getSelected()) throws NullPointerException on null.
     */
    private Boolean selected;
    /**
     * Kept as a String, so no arithmetic can be done on it without parsing first.
     */
    private String unitCharge;

    public String getGiftOptionKey() {
        return giftOptionKey;
    }

    public void setGiftOptionKey(String giftOptionKey) {
        this.giftOptionKey = giftOptionKey;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getUnitCharge() {
        return unitCharge;
    }

    public void setUnitCharge(String unitCharge) {
        this.unitCharge = unitCharge;
    }
}
