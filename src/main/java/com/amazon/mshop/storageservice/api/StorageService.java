package com.amazon.mshop.storageservice.api;

import com.amazon.mshop.storageservice.StorageServiceException;

/**
 * Service (registered as com.amazon.mshop.storageservice.api.StorageService) of named key-value
 * stores that survive restarts.
 */
public interface StorageService {

    StorageInstance getStorageInstance(String name) throws StorageServiceException;
}
