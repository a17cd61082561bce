/*
 * Wraps one NotificationTarget reference for a subscriptions lookup; it is null until set and is
 * stored without copying.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GetNotificationSubscriptionsRequest {
    private NotificationTarget notificationTarget;

    public NotificationTarget getNotificationTarget() {
        return notificationTarget;
    }

    public void setNotificationTarget(NotificationTarget notificationTarget) {
        this.notificationTarget = notificationTarget;
    }
}
