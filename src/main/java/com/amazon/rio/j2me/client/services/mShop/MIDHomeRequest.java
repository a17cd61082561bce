/*
 * Request with a location-sharing flag, an optional Location and an optional stores count.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class MIDHomeRequest {
    /**
     * Primitive, so it reads false by default, while location and storesCount read null when
     * unset; nothing ties the flag to whether location is filled.
     */
    private boolean locationShared;
    private Location location;
    private Integer storesCount;

    public boolean getLocationShared() {
        return locationShared;
    }

    public void setLocationShared(boolean locationShared) {
        this.locationShared = locationShared;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Integer getStoresCount() {
        return storesCount;
    }

    public void setStoresCount(Integer storesCount) {
        this.storesCount = storesCount;
    }
}
