/*
 * Wraps one AppDrawerPromoCampaign, which stays null until it is set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class AppDrawerPromoResponse {
    private AppDrawerPromoCampaign promoCampaign;

    public AppDrawerPromoCampaign getPromoCampaign() {
        return promoCampaign;
    }

    public void setPromoCampaign(AppDrawerPromoCampaign promoCampaign) {
        this.promoCampaign = promoCampaign;
    }
}
