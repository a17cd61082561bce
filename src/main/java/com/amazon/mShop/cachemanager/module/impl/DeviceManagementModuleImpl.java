package com.amazon.mShop.cachemanager.module.impl;

import com.amazon.mShop.cachemanager.exception.CacheManagerException;
import com.amazon.mShop.cachemanager.model.request.devicemanagement.DeviceManagementDeleteRequest;
import com.amazon.mShop.cachemanager.model.request.devicemanagement.DeviceManagementPutRequest;

/**
 * Keeps the cache's room on the device: a write first drops the datatype's expired entries, then
 * stores the new ones; deletes go straight to storage.
 */
public class DeviceManagementModuleImpl {
    private final StorageModuleImpl storageModuleImpl;

    public DeviceManagementModuleImpl(final StorageModuleImpl storageModuleImpl) {
        this.storageModuleImpl = storageModuleImpl;
    }

    public void putData(final DeviceManagementPutRequest request) throws CacheManagerException {
        storageModuleImpl.deleteExpiredData(request.getStoragePutRequest().getDatatypeId());
        storageModuleImpl.putData(request.getStoragePutRequest());
    }

    public void deleteData(final DeviceManagementDeleteRequest request) throws CacheManagerException {
        storageModuleImpl.deleteData(request.getStorageDeleteRequest());
    }
}
