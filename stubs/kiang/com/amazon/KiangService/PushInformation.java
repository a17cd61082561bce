// Stand-in for the push registration service's client model, which no registry serves: the push
// provider and the device token.
package com.amazon.KiangService;

public class PushInformation {
    private String notificationProvider;
    private String deviceToken;

    public String getNotificationProvider() {
        return notificationProvider;
    }

    public void setNotificationProvider(final String notificationProvider) {
        this.notificationProvider = notificationProvider;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(final String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
