/*
 * Describes one push notification subscription: its id, the group id it belongs to, a title, the
 * subscribed state, a flag for requiring a recognized user, and HyperText details.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class PushNotificationSubscription {
    private String subscriptionId;
    /**
     * This matches the groupId field of PushNotificationSubscriptionGroup by name only, and no
     * link is enforced here.
     */
    private String groupId;
    private String title;
    /**
     * This is a primitive, so it defaults to false until setSubscribed runs.
     */
    private boolean subscribed;
    /**
     * Unlike subscribed, this is a boxed Boolean, so null can mean unspecified. Unboxing null
     * throws NullPointerException.
     */
    private Boolean requiresUserRecognized;
    private HyperText details;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public Boolean getRequiresUserRecognized() {
        return requiresUserRecognized;
    }

    public void setRequiresUserRecognized(Boolean requiresUserRecognized) {
        this.requiresUserRecognized = requiresUserRecognized;
    }

    public HyperText getDetails() {
        return details;
    }

    public void setDetails(HyperText details) {
        this.details = details;
    }
}
