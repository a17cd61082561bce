/*
 * Plain data holder for a set-notification-subscriptions request: a target plus a list of
 * subscriptions, each set and read on its own, with no checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class SetNotificationSubscriptionsRequest
{
    private NotificationTarget notificationTarget;
    private List<PushNotificationSubscription> subscriptions;

    public NotificationTarget getNotificationTarget() {
        return notificationTarget;
    }

    public void setNotificationTarget(final NotificationTarget argNotificationTarget) {
        this.notificationTarget = argNotificationTarget;
    }

    public List<PushNotificationSubscription> getSubscriptions() {
        return subscriptions;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show through
     * getSubscriptions.
     */
    public void setSubscriptions(final List<PushNotificationSubscription> argSubscriptions) {
        this.subscriptions = argSubscriptions;
    }
}
