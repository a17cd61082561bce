/*
 * Names a push notification's target and its notification type as two strings, stored without
 * checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class PushNotification {
    private String target;
    private String notificationType;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
