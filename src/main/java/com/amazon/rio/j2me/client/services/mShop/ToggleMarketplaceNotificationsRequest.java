/*
 * Holds a notifications toggle request: an enable flag, a NotificationTarget object and a second
 * Boolean flag, all nullable.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ToggleMarketplaceNotificationsRequest {
    /**
     * Boxed Boolean, so the request can carry null as well as true or false.
     */
    private Boolean enableNotifications;
    /**
     * Stored by reference; the getter returns the same NotificationTarget instance that was passed
     * to the setter.
     */
    private NotificationTarget notificationTarget;
    private Boolean recognizedRequiredOnly;

    public Boolean getEnableNotifications() {
        return enableNotifications;
    }

    public void setEnableNotifications(Boolean enableNotifications) {
        this.enableNotifications = enableNotifications;
    }

    public NotificationTarget getNotificationTarget() {
        return notificationTarget;
    }

    public void setNotificationTarget(NotificationTarget notificationTarget) {
        this.notificationTarget = notificationTarget;
    }

    public Boolean getRecognizedRequiredOnly() {
        return recognizedRequiredOnly;
    }

    public void setRecognizedRequiredOnly(Boolean recognizedRequiredOnly) {
        this.recognizedRequiredOnly = recognizedRequiredOnly;
    }
}
