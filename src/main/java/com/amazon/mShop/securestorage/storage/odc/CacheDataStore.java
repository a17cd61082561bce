/*
 * Declares the operations on rows of the on-device cache: reading, deleting, sizing and expiring
 * rows picked by a CacheManagerDataStoreFilter, writing lists of rows, touching the
 * last-interacted time of rows by unique key, and listing or clearing rows by datatype id or for
 * the whole store.
 */
package com.amazon.mShop.securestorage.storage.odc;

import com.amazon.mShop.securestorage.model.CacheManagerDataStoreFilter;

import java.util.List;

/**
 * The on-device cache rows of secure storage.
 */
public interface CacheDataStore {

    List<SecureCacheManagerData> getCacheData(CacheManagerDataStoreFilter cacheManagerDataStoreFilter);

    void putCacheData(List<SecureCacheManagerData> secureCacheManagerDataList);

    void deleteCacheData(CacheManagerDataStoreFilter cacheManagerDataStoreFilter);

    void updateLastInteractedTime(List<String> uniqueKeyList);

    void markCachedDataAsExpired(long referenceTimestamp, CacheManagerDataStoreFilter cacheManagerDataStoreFilter);

    void deleteCachedExpiredData(String datatypeId);

    List<String> getCachedKeys(String datatypeId, String customerId);

    void clearCacheStore();

    long getCacheSize(CacheManagerDataStoreFilter cacheManagerDataStoreFilter);
}
