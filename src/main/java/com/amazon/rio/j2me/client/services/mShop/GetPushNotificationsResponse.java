/*
 * Wraps a list of NotificationSubscription entries, returned by reference without copying and null
 * until setSubscriptions runs.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class GetPushNotificationsResponse {
    private List<NotificationSubscription> subscriptions;

    public List<NotificationSubscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<NotificationSubscription> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
