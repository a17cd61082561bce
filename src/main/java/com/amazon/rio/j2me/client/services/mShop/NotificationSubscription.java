/*
 * One subscription entry: a notification type string, a name and whether it is subscribed.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class NotificationSubscription {
    private String notificationType;
    private String name;
    /**
     * Primitive boolean read through getSubscribed rather than isSubscribed; it is false until
     * set.
     */
    private boolean subscribed;

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
