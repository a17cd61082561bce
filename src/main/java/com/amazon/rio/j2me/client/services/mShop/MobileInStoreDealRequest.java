/*
 * Plain holder for an in-store deal query: a location, a store id, an asin and a stores count.
 * Each field is written and read through its own accessor, with no checks or defaults.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class MobileInStoreDealRequest
{
    private Location location;
    private String storeId;
    private String asin;

    /**
     * Boxed rather than int, so it can remain null when never set.
     */
    private Integer storesCount;

    public Location getLocation()
    {
        return location;
    }

    public void setLocation(Location location)
    {
        this.location = location;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    public String getAsin()
    {
        return asin;
    }

    public void setAsin(String asin)
    {
        this.asin = asin;
    }

    public Integer getStoresCount()
    {
        return storesCount;
    }

    public void setStoresCount(Integer storesCount)
    {
        this.storesCount = storesCount;
    }
}
