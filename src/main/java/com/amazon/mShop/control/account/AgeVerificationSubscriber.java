/*
 * Callback for an age check's result, delivered after the matching service call completes.
 */
package com.amazon.mShop.control.account;

import com.amazon.mShop.model.auth.UserSubscriber;
import com.amazon.rio.j2me.client.services.mShop.Notification;

public interface AgeVerificationSubscriber extends UserSubscriber {
    /**
     * Receives the response's approval flag and its notification, whether or not approval was
     * granted.
     */
    public void onDidVerifyAge(boolean approved, Notification notification);
}
