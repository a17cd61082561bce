/*
 * Holds three strings for one trade-in return option: an id plus a short and a long message. Each
 * is set and read through paired accessors with no checks, so any field stays null until its
 * setter runs.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class TradeInReturnOption {
    private String returnOptionId;
    private String shortMessage;
    private String longMessage;

    public String getReturnOptionId() {
        return returnOptionId;
    }

    public void setReturnOptionId(String returnOptionId) {
        this.returnOptionId = returnOptionId;
    }

    public String getShortMessage() {
        return shortMessage;
    }

    public void setShortMessage(String shortMessage) {
        this.shortMessage = shortMessage;
    }

    public String getLongMessage() {
        return longMessage;
    }

    public void setLongMessage(String longMessage) {
        this.longMessage = longMessage;
    }
}
