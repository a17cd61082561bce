/*
 * Deletes stored data together with the matching encryption keys: named features in the envelope
 * store, and the single cache feature in the on-device cache. In each case the data goes first and
 * then the key. A NonRetryableException from key deletion stops the work and reaches the caller.
 */
package com.amazon.mShop.securestorage.util;

import com.amazon.mShop.securestorage.NonRetryableException;
import com.amazon.mShop.securestorage.crypto.Crypter;
import com.amazon.mShop.securestorage.storage.DataStore;
import com.amazon.mShop.securestorage.storage.odc.CacheDataStore;

import java.util.Set;

/**
 * Removes stored items together with the keys that encrypted them.
 */
public class SecureStorageCleaner {
    private final DataStore dataStore;
    private final CacheDataStore cacheDataStore;
    private final Crypter crypter;
    private final String cacheFeatureId;

    public SecureStorageCleaner(final DataStore dataStore, final CacheDataStore cacheDataStore, final Crypter crypter,
            final String cacheFeatureId) {
        this.dataStore = dataStore;
        this.cacheDataStore = cacheDataStore;
        this.crypter = crypter;
        this.cacheFeatureId = cacheFeatureId;
    }

    public void clearFeatureStorageAndKeys(final Set<String> featureIds) throws NonRetryableException {
        // Features are handled one at a time, so a failure leaves earlier features cleared and
        // later ones untouched.
        for (final String featureId : featureIds) {
            dataStore.removeFeatureItems(featureId);
            crypter.deleteKey(featureId);
        }
    }

    /**
     * Empties the on-device cache and deletes the cache feature's key.
     */
    public void clearCacheDataAndKeys() throws NonRetryableException {
        cacheDataStore.clearCacheStore();
        crypter.deleteKey(cacheFeatureId);
    }
}
