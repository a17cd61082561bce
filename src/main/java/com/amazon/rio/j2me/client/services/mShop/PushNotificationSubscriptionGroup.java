/*
 * Describes a subscription group by id, title and HyperText details. groupId is the same kind of
 * string field that PushNotificationSubscription also carries.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class PushNotificationSubscriptionGroup {
    private String groupId;
    private String title;
    private HyperText details;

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

    public HyperText getDetails() {
        return details;
    }

    public void setDetails(HyperText details) {
        this.details = details;
    }
}
