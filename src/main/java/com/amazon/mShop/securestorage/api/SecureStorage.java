package com.amazon.mShop.securestorage.api;

import com.amazon.mShop.securestorage.NonRetryableException;
import com.amazon.mShop.securestorage.RetryableException;
import com.amazon.mShop.securestorage.model.CacheManagerDeleteRequest;
import com.amazon.mShop.securestorage.model.CacheManagerGetRequest;
import com.amazon.mShop.securestorage.model.CacheManagerPutRequest;
import com.amazon.mShop.securestorage.model.CacheResponsePage;
import com.amazon.mShop.securestorage.model.SecureItem;

import java.util.List;

/**
 * Encrypted storage of one feature's items, and the on-device cache of that feature.
 *
 * @param <T> - Type of the value to be stored.
 */
public interface SecureStorage<T> {

    void put(SecureItem<T> secureItem) throws RetryableException, NonRetryableException;

    SecureItem<T> get(SecureItem<T> secureItem) throws RetryableException, NonRetryableException;

    List<String> getIds() throws RetryableException, NonRetryableException;

    void removeItem(SecureItem<T> secureItem) throws RetryableException, NonRetryableException;

    void clear() throws RetryableException, NonRetryableException;

    List<SecureItem<T>> getCacheData(CacheManagerGetRequest cacheManagerGetRequest) throws RetryableException, NonRetryableException;

    void putCacheData(CacheManagerPutRequest cacheManagerPutRequest) throws RetryableException, NonRetryableException;

    void deleteCacheData(CacheManagerDeleteRequest cacheManagerDeleteRequest) throws RetryableException, NonRetryableException;

    List<String> getCachedKeys(CacheManagerGetRequest cacheManagerGetRequest) throws RetryableException, NonRetryableException;

    void markCachedDataAsExpired(CacheManagerPutRequest cacheManagerPutRequest) throws RetryableException, NonRetryableException;

    void clearCacheData() throws RetryableException, NonRetryableException;

    void deleteExpiredCacheEntries(CacheManagerDeleteRequest cacheManagerDeleteRequest) throws RetryableException, NonRetryableException;

    long getCacheSize(CacheManagerGetRequest cacheManagerGetRequest) throws RetryableException, NonRetryableException;

    CacheResponsePage<T> getCacheDataPage(CacheManagerGetRequest cacheManagerGetRequest) throws RetryableException, NonRetryableException;
}
