/*
 * Holds the reply to a notifications toggle: a Boolean support flag and a marketplace identifier
 * string.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ToggleMarketplaceNotificationsResponse {
    /**
     * Boxed Boolean, so callers must check for null before unboxing it, or unboxing throws a
     * NullPointerException.
     */
    private Boolean marketplaceSupportsNotifications;
    private String marketplaceId;

    public Boolean getMarketplaceSupportsNotifications() {
        return marketplaceSupportsNotifications;
    }

    public void setMarketplaceSupportsNotifications(Boolean marketplaceSupportsNotifications) {
        this.marketplaceSupportsNotifications = marketplaceSupportsNotifications;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }
}
