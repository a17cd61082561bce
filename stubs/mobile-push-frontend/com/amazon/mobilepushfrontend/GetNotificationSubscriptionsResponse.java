// Stand-in for the Mobile Push Frontend client models (not served): an install's subscriptions.
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;

import java.util.ArrayList;
import java.util.List;

public class GetNotificationSubscriptionsResponse implements ClientOutput {
    private List<PushNotificationSubscription> subscriptions = new ArrayList<>();

    public List<PushNotificationSubscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<PushNotificationSubscription> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
