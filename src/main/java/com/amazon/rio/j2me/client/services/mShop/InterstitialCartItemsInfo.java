/*
 * Bundles cart messages: an alert and a saved-for-later message as RichMessage, a header and an
 * item message as HyperText, and two amounts kept as text. Each field is set on its own and none
 * is derived from another, so the subtotal and deficit strings hold only what was stored. A reader
 * must null-check each one, since no constructor fills them.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class InterstitialCartItemsInfo {
    private RichMessage alertMessage;
    private HyperText savedForLaterHeader;
    private RichMessage savedForLaterMessage;
    /**
     * Held as a formatted string, so comparing it with thresholdDeficit needs parsing first.
     */
    private String validCartSubtotal;
    /**
     * Also text; this class never computes it from validCartSubtotal.
     */
    private String thresholdDeficit;
    private HyperText invalidThresholdItemMessage;

    public RichMessage getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(RichMessage alertMessage) {
        this.alertMessage = alertMessage;
    }

    public HyperText getSavedForLaterHeader() {
        return savedForLaterHeader;
    }

    public void setSavedForLaterHeader(HyperText savedForLaterHeader) {
        this.savedForLaterHeader = savedForLaterHeader;
    }

    public RichMessage getSavedForLaterMessage() {
        return savedForLaterMessage;
    }

    public void setSavedForLaterMessage(RichMessage savedForLaterMessage) {
        this.savedForLaterMessage = savedForLaterMessage;
    }

    public String getValidCartSubtotal() {
        return validCartSubtotal;
    }

    public void setValidCartSubtotal(String validCartSubtotal) {
        this.validCartSubtotal = validCartSubtotal;
    }

    public String getThresholdDeficit() {
        return thresholdDeficit;
    }

    public void setThresholdDeficit(String thresholdDeficit) {
        this.thresholdDeficit = thresholdDeficit;
    }

    public HyperText getInvalidThresholdItemMessage() {
        return invalidThresholdItemMessage;
    }

    public void setInvalidThresholdItemMessage(HyperText invalidThresholdItemMessage) {
        this.invalidThresholdItemMessage = invalidThresholdItemMessage;
    }
}
