/*
 * Returns subscription groups, individual subscriptions and two HyperText items in one object.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class GetNotificationSubscriptionsResponse {
    /**
     * The groups and subscriptions are separate lists of different types,
     * PushNotificationSubscriptionGroup and PushNotificationSubscription, and nothing here links
     * an entry in one to an entry in the other.
     */
    private List<PushNotificationSubscriptionGroup> subscriptionGroups;
    private List<PushNotificationSubscription> subscriptions;
    /**
     * The message and helpLink fields share the HyperText type but are set independently, so
     * either may be null.
     */
    private HyperText message;
    private HyperText helpLink;

    public List<PushNotificationSubscriptionGroup> getSubscriptionGroups() {
        return subscriptionGroups;
    }

    public void setSubscriptionGroups(List<PushNotificationSubscriptionGroup> subscriptionGroups) {
        this.subscriptionGroups = subscriptionGroups;
    }

    public List<PushNotificationSubscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<PushNotificationSubscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public HyperText getMessage() {
        return message;
    }

    public void setMessage(HyperText message) {
        this.message = message;
    }

    public HyperText getHelpLink() {
        return helpLink;
    }

    public void setHelpLink(HyperText helpLink) {
        this.helpLink = helpLink;
    }
}
