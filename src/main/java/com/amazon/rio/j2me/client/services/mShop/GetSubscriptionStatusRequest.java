package com.amazon.rio.j2me.client.services.mShop;

/**
 * 
 *         Purpose: Holds the data which describes the request for GetSubscriptionStatus
 */
public class GetSubscriptionStatusRequest {
    private int subscriptionPlan;

    public int getSubscriptionPlan() {
        return subscriptionPlan;
    }

    /**
     * If never set, the plan stays at 0 and is sent as 0.
     */
    public void setSubscriptionPlan(int subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
    }

}
