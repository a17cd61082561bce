/*
 * Carries the two optional inputs of a login check request, a device name and a notification
 * target. Both stay null until set and are handed to the encoder as they are.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CheckLoginRequest {

    private String oneClickDeviceName;
    private NotificationTarget notificationTarget;

    public String getOneClickDeviceName() {
        return oneClickDeviceName;
    }

    public void setOneClickDeviceName(String oneClickDeviceName) {
        this.oneClickDeviceName = oneClickDeviceName;
    }

    public NotificationTarget getNotificationTarget() {
        return notificationTarget;
    }

    public void setNotificationTarget(NotificationTarget notificationTarget) {
        this.notificationTarget = notificationTarget;
    }

}
