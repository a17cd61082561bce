// Stand-in for the Mobile Push Frontend client models (not served): one notification subscription.
package com.amazon.mobilepushfrontend;

public class PushNotificationSubscription {
    private String subscriptionId;
    private boolean subscribed;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
