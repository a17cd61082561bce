/*
 * Request holder that pairs an old and a new NotificationTarget. Each is stored and returned as
 * given, with no checks, so either may be null if its setter was never called.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class UpdateNotificationTargetRequest {
    private NotificationTarget oldNotificationTarget;
    private NotificationTarget newNotificationTarget;

    public NotificationTarget getOldNotificationTarget() {
        return oldNotificationTarget;
    }

    public void setOldNotificationTarget(NotificationTarget oldNotificationTarget) {
        this.oldNotificationTarget = oldNotificationTarget;
    }

    public NotificationTarget getNewNotificationTarget() {
        return newNotificationTarget;
    }

    public void setNewNotificationTarget(NotificationTarget newNotificationTarget) {
        this.newNotificationTarget = newNotificationTarget;
    }
}
