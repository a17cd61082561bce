/*
 * Pairs a notification uri string with a primitive boolean flag; the flag starts false, so a new
 * setting reads as disabled until setNotificationEnabled(true) is called.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RemembersNotificationSetting {
    private String notificationUri;
    private boolean notificationEnabled;

    public String getNotificationUri() {
        return notificationUri;
    }

    public void setNotificationUri(String notificationUri) {
        this.notificationUri = notificationUri;
    }

    public boolean getNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }
}
