/*
 * Mutable record for one store: an id, a name, a location description and an Address, each set on
 * its own with no checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class LocalStoreInfo {
    private String storeId;
    private String name;
    private String locationDescription;
    /**
     * Holds the reference passed to setAddress, so later changes to that Address show through
     * getAddress.
     */
    private Address address;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
