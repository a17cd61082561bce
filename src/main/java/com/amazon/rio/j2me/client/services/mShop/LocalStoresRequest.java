/*
 * Mutable holder for a store lookup: a Location and a requested store count.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class LocalStoresRequest {

    private Location location;
    /**
     * An Integer, so the count can stay null when unset, which differs from zero.
     */
    private Integer storesCount;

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
