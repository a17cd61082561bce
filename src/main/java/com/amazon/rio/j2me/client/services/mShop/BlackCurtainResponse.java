/*
 * The decoded reply, holding an approved flag and an optional Notification. approved is a
 * primitive boolean, so an unset flag reads false rather than null.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class BlackCurtainResponse {
    private boolean approved;
    private Notification notification;

    public boolean getApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
