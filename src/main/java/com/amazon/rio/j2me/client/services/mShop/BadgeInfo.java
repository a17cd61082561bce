/*
 * Groups a prominent message, a detailed message and a Badge. All three start null and are set
 * independently, so any combination of them may be present.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class BadgeInfo {
    private RichMessage prominentMessage;
    private RichMessage detailedMessage;
    private Badge badge;

    public RichMessage getProminentMessage() {
        return prominentMessage;
    }

    public void setProminentMessage(RichMessage prominentMessage) {
        this.prominentMessage = prominentMessage;
    }

    public RichMessage getDetailedMessage() {
        return detailedMessage;
    }

    public void setDetailedMessage(RichMessage detailedMessage) {
        this.detailedMessage = detailedMessage;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }
}
