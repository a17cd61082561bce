/*
 * Saves and reads the last launch time, in epoch seconds, in a storage instance obtained lazily
 * from the StorageService. getStorageInstance fetches the instance under a fixed name on first use
 * and caches it in a mutable field. Both public methods go through it and return early when it
 * can't be obtained. Each operation and the instance lookup are counted and timed through
 * MinervaServiceWrapper.
 */
package com.amazon.mshop.f3.storefinder.dependencies;

import com.amazon.mshop.f3.storefinder.utils.F3SLogger;
import com.amazon.mshop.storageservice.StorageServiceException;
import com.amazon.mshop.storageservice.api.StorageInstance;
import com.amazon.mshop.storageservice.api.StorageService;
import com.amazon.platform.service.ShopKitProvider;

import java.time.Instant;

public class StorageServiceWrapper {
    private static final String TAG = "StorageServiceWrapper";
    private final StorageService storageService;
    private final MinervaServiceWrapper minervaServiceWrapper;
    /**
     * Stays null until the first successful lookup. A failed lookup leaves it null, so the next
     * call tries again.
     */
    private StorageInstance storageInstance;
    private static StorageServiceWrapper STORAGE_SERVICE_WRAPPER = null;

    private StorageServiceWrapper() {
        this.storageService = ShopKitProvider.getService(StorageService.class);
        this.minervaServiceWrapper = MinervaServiceWrapper.getInstance();
        this.storageInstance = null;
    }

    public static StorageServiceWrapper getInstance() {
        if (STORAGE_SERVICE_WRAPPER == null) {
            STORAGE_SERVICE_WRAPPER = new StorageServiceWrapper();
        }
        return STORAGE_SERVICE_WRAPPER;
    }

    /**
     * If the storage instance is unavailable, the value is not saved and nothing is reported
     * beyond the count already recorded. Only the setLong call is included in the latency.
     */
    public void updateBellhopLaunchDateInEpochSeconds(long epochSecond) {
        minervaServiceWrapper.recordCount("F3SStorageServiceUpdateBellhopLaunchDate", 1.0f);
        StorageInstance instance = getStorageInstance();
        if (instance == null) {
            return;
        }
        long beforeSetLong = Instant.now().toEpochMilli();
        instance.setLong("MShopAndroidF3StoreFinder_BellhopLaunchDate", epochSecond);
        minervaServiceWrapper.recordLatency("F3SStorageServiceUpdateBellhopLaunchDate", Instant.now().toEpochMilli() - beforeSetLong);
    }

    /**
     * Returns null when storage is unavailable, and otherwise whatever getLong yields for the key.
     * Callers should treat null as no known launch date.
     */
    public Long getBellhopLaunchDateInEpochSeconds() {
        minervaServiceWrapper.recordCount("F3SStorageServiceGetBellhopLaunchDate", 1.0f);
        StorageInstance instance = getStorageInstance();
        if (instance == null) {
            return null;
        }
        long beforeGetLong = Instant.now().toEpochMilli();
        Long epochSecond = instance.getLong("MShopAndroidF3StoreFinder_BellhopLaunchDate");
        minervaServiceWrapper.recordLatency("F3SStorageServiceGetBellhopLaunchDate", Instant.now().toEpochMilli() - beforeGetLong);
        return epochSecond;
    }

    /**
     * Only StorageServiceException is caught, so any other exception from the lookup reaches the
     * caller. A successful result is cached, so later calls skip the lookup and its metrics.
     */
    private StorageInstance getStorageInstance() {
        if (this.storageInstance == null) {
            long beforeGetStorageService = Instant.now().toEpochMilli();
            try {
                minervaServiceWrapper.recordCount("F3SStorageServiceGetStorageService", 1.0f);
                this.storageInstance = storageService.getStorageInstance("in_store_shopping_experiences:MShopAndroidF3StoreFinder");
                minervaServiceWrapper.recordLatency("F3SStorageServiceGetStorageService", Instant.now().toEpochMilli() - beforeGetStorageService);
            } catch (StorageServiceException e) {
                F3SLogger.e(TAG, "Could not get storage instance", e, "getStorageInstance");
                minervaServiceWrapper.recordCount("F3SStorageServiceGetStorageServiceError", 1.0f);
                minervaServiceWrapper.recordLatency("F3SStorageServiceGetStorageService", Instant.now().toEpochMilli() - beforeGetStorageService);
                return null;
            }
        }
        return this.storageInstance;
    }
}
