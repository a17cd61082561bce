package com.amazon.mshop.f3.storefinder;

import com.amazon.mshop.f3.storefinder.models.F3StoreHandler;

/**
 * Callers treat an empty Optional passed to the handler as meaning no nearby store.
 */
public interface F3SLocationManager {
    /**
     * Fetch the current location of the device, and check if the user is near any F3 stores
     * It will invoke the F3StoreHandler after the logic finishes the lookup for the nearest service.
     * @param f3StoreHandler the handler to process the F3Store Result from the location lookup.
     */
    void fetchCurrentLocationAndFindNearbyStore (F3StoreHandler f3StoreHandler);
}
