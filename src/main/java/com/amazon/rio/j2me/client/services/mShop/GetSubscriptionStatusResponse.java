/*
 * Holds one int subscription status; as a primitive it reads 0 until set, and no value is checked.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GetSubscriptionStatusResponse {
    private int subscriptionStatus;

    public int getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(int subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }
}
