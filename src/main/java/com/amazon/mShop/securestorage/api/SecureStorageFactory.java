package com.amazon.mShop.securestorage.api;

import com.amazon.mShop.securestorage.model.SecureStorageConfiguration;

/**
 * Service (registered as com.amazon.mShop.securestorage.api.SecureStorageFactory) that hands out
 * the secure storage of a feature.
 */
public interface SecureStorageFactory {

    <T> SecureStorage<T> getSecureStorage(SecureStorageConfiguration configuration);
}
