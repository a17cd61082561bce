/*
 * Reply that holds store entries, a RichNotification message and an int state value.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class MIDHomeResponse {
    private List<LocalStoreInfo> storeInfos;
    private RichNotification message;
    /**
     * A primitive int, so an unset state reads 0 and cannot be told apart from a state of 0.
     */
    private int midState;

    public List<LocalStoreInfo> getStoreInfos() {
        return storeInfos;
    }

    public void setStoreInfos(List<LocalStoreInfo> storeInfos) {
        this.storeInfos = storeInfos;
    }

    public RichNotification getMessage() {
        return message;
    }

    public void setMessage(RichNotification message) {
        this.message = message;
    }

    public int getMidState() {
        return midState;
    }

    public void setMidState(int midState) {
        this.midState = midState;
    }
}
