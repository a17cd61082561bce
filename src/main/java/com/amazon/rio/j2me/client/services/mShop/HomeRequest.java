/*
 * Request options for the home data: a start count, a started flag, a cart-items flag, a
 * remembersOldestPendingDate value, crash info, and four flags for promo slots 0 and 1 and
 * shovelers 0 and 1. Every field is boxed, so each can be left null to mean not supplied, which is
 * distinct from false or 0. No method reads one field to set another, so the setters may be called
 * in any order.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class HomeRequest {
    /**
     * Boxed Integer: null means no count was given, and nothing stops the value from being
     * negative.
     */
    private Integer applicationStartCount;
    private Boolean applicationStarted;
    private Boolean returnCartItems;
    /**
     * An Integer, so the value is limited to the 32-bit int range; this class does no conversion.
     */
    private Integer remembersOldestPendingDate;
    /**
     * Free text with no length limit in this class.
     */
    private String crashInfo;
    /**
     * The slot flags are separate Booleans, so asking for slot 1 alone means setting
     * returnPromoSlot1 to true and leaving slot 0 null or false.
     */
    private Boolean returnPromoSlot0;
    private Boolean returnPromoSlot1;
    /**
     * Same pattern as the promo slot flags, with one Boolean per shoveler index.
     */
    private Boolean returnShoveler0;
    private Boolean returnShoveler1;

    public Integer getApplicationStartCount() {
        return applicationStartCount;
    }

    public void setApplicationStartCount(Integer applicationStartCount) {
        this.applicationStartCount = applicationStartCount;
    }

    public Boolean getApplicationStarted() {
        return applicationStarted;
    }

    public void setApplicationStarted(Boolean applicationStarted) {
        this.applicationStarted = applicationStarted;
    }

    public Boolean getReturnCartItems() {
        return returnCartItems;
    }

    public void setReturnCartItems(Boolean returnCartItems) {
        this.returnCartItems = returnCartItems;
    }

    public Integer getRemembersOldestPendingDate() {
        return remembersOldestPendingDate;
    }

    public void setRemembersOldestPendingDate(Integer remembersOldestPendingDate) {
        this.remembersOldestPendingDate = remembersOldestPendingDate;
    }

    public String getCrashInfo() {
        return crashInfo;
    }

    public void setCrashInfo(String crashInfo) {
        this.crashInfo = crashInfo;
    }

    public Boolean getReturnPromoSlot0() {
        return returnPromoSlot0;
    }

    public void setReturnPromoSlot0(Boolean returnPromoSlot0) {
        this.returnPromoSlot0 = returnPromoSlot0;
    }

    public Boolean getReturnPromoSlot1() {
        return returnPromoSlot1;
    }

    public void setReturnPromoSlot1(Boolean returnPromoSlot1) {
        this.returnPromoSlot1 = returnPromoSlot1;
    }

    public Boolean getReturnShoveler0() {
        return returnShoveler0;
    }

    public void setReturnShoveler0(Boolean returnShoveler0) {
        this.returnShoveler0 = returnShoveler0;
    }

    public Boolean getReturnShoveler1() {
        return returnShoveler1;
    }

    public void setReturnShoveler1(Boolean returnShoveler1) {
        this.returnShoveler1 = returnShoveler1;
    }
}
