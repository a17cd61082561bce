// Stand-in for the Mobile Push Frontend client models (not served): changes an install's subscriptions.
package com.amazon.mobilepushfrontend;

import java.util.List;

public class SetNotificationSubscriptionsRequest {
    private String applicationInstallId;
    private List<PushNotificationSubscription> subscriptions;

    public String getApplicationInstallId() {
        return applicationInstallId;
    }

    public void setApplicationInstallId(String applicationInstallId) {
        this.applicationInstallId = applicationInstallId;
    }

    public List<PushNotificationSubscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<PushNotificationSubscription> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
