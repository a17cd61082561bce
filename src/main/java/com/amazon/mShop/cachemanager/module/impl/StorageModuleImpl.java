/*
 * Turns the cache's storage requests into secure storage's cache calls and turns what is read back
 * into JSON text. Each public method builds secure storage's request and runs it inside call. call
 * maps secure storage's retryable and non-retryable failures to CacheManagerException with their
 * error code, and maps JSON failures to INTERNAL_ISSUE. Reads pass the returned items through
 * toJson; getData reports a next index of 0, and getDataPage reports the page's own.
 * DeviceManagementModuleImpl runs deleteExpiredData before putData, the startup listener runs
 * expireData, and the user listener runs clearData.
 */
package com.amazon.mShop.cachemanager.module.impl;

import com.amazon.mShop.cachemanager.exception.CacheManagerException;
import com.amazon.mShop.cachemanager.model.request.storage.StorageDeleteRequest;
import com.amazon.mShop.cachemanager.model.request.storage.StorageGetRequest;
import com.amazon.mShop.cachemanager.model.request.storage.StoragePutRequest;
import com.amazon.mShop.cachemanager.model.response.StorageResponse;
import com.amazon.mShop.securestorage.NonRetryableException;
import com.amazon.mShop.securestorage.RetryableException;
import com.amazon.mShop.securestorage.api.SecureStorage;
import com.amazon.mShop.securestorage.model.CacheManagerDeleteRequest;
import com.amazon.mShop.securestorage.model.CacheManagerGetRequest;
import com.amazon.mShop.securestorage.model.CacheManagerPutRequest;
import com.amazon.mShop.securestorage.model.CacheResponsePage;
import com.amazon.mShop.securestorage.model.SecureItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The cache's entries in the encrypted cache of secure storage; its errors become
 * CacheManagerExceptions with secure storage's error code.
 */
public class StorageModuleImpl {
    /**
     * Typed to String: each entry's value is a string, which toJson places under "data".
     */
    private final SecureStorage<String> secureStorage;

    public StorageModuleImpl(final SecureStorage<String> secureStorage) {
        this.secureStorage = secureStorage;
    }

    /**
     * Copies the datatype, version, entries and TTL unchanged into secure storage's write; the
     * lambda returns null only to fit call's result type.
     */
    public void putData(final StoragePutRequest request) throws CacheManagerException {
        call(() -> {
            secureStorage.putCacheData(CacheManagerPutRequest.builder().datatypeId(request.getDatatypeId())
                    .datatypeVersion(request.getDatatypeVersion()).cacheDataList(request.getCacheData())
                    .cacheTTL(request.getCacheTTL()).build());
            return null;
        });
    }

    public StorageResponse getData(final StorageGetRequest request) throws CacheManagerException {
        // Whole read: all matching items as one JSON array, with next index 0 because nothing is
        // paged.
        return call(() -> new StorageResponse(toJson(secureStorage.getCacheData(toGetRequest(request))), 0));
    }

    /**
     * One page of items as JSON, together with the page's next index for the caller's following
     * request.
     */
    public StorageResponse getDataPage(final StorageGetRequest request) throws CacheManagerException {
        return call(() -> {
            final CacheResponsePage<String> page = secureStorage.getCacheDataPage(toGetRequest(request));
            return new StorageResponse(toJson(page.getSecureItemList()), page.getNextIndex());
        });
    }

    public void deleteData(final StorageDeleteRequest request) throws CacheManagerException {
        call(() -> {
            secureStorage.deleteCacheData(CacheManagerDeleteRequest.builder().datatypeId(request.getDatatypeId())
                    .datatypeVersion(request.getDatatypeVersion()).keyList(request.getKeyList()).build());
            return null;
        });
    }

    /** Drops the datatype's entries whose time to live has passed. */
    public void deleteExpiredData(final String datatypeId) throws CacheManagerException {
        call(() -> {
            // Only the datatype id is set; no version or keys go into this request.
            secureStorage.deleteExpiredCacheEntries(CacheManagerDeleteRequest.builder().datatypeId(datatypeId).build());
            return null;
        });
    }

    /** Empties the cache, for every datatype and customer, and drops its key. */
    public void clearData() throws CacheManagerException {
        call(() -> {
            secureStorage.clearCacheData();
            return null;
        });
    }

    /** Clears the value of each entry whose time to live has passed; the next write of its datatype drops it. */
    public void expireData() throws CacheManagerException {
        call(() -> {
            // An empty request: no datatype is named, so the call covers the whole cache.
            secureStorage.markCachedDataAsExpired(CacheManagerPutRequest.builder().build());
            return null;
        });
    }

    /**
     * Lets each storage operation throw secure storage's checked exceptions and JSONException, so
     * that call can map them in one place.
     */
    private interface StorageCall<V> {
        V run() throws RetryableException, NonRetryableException, JSONException;
    }

    /**
     * Runs one storage operation and rethrows its checked failures as CacheManagerException,
     * keeping the original as the cause; unchecked exceptions pass through unchanged.
     */
    private static <V> V call(final StorageCall<V> storageCall) throws CacheManagerException {
        try {
            return storageCall.run();
        } catch (RetryableException e) {
            throw new CacheManagerException(e.getErrorCode().toString(), e.getMessage(), e);
        } catch (NonRetryableException e) {
            throw new CacheManagerException(e.getErrorCode().toString(), e.getMessage(), e);
        } catch (JSONException e) {
            // A JSON failure has no secure storage error code, so it gets the fixed code
            // INTERNAL_ISSUE.
            throw new CacheManagerException("INTERNAL_ISSUE", e.getMessage(), e);
        }
    }

    /**
     * One mapping shared by both read methods; sortOperation becomes sortFilter, and every other
     * field keeps its name.
     */
    private static CacheManagerGetRequest toGetRequest(final StorageGetRequest request) {
        return CacheManagerGetRequest.builder().datatypeId(request.getDatatypeId())
                .datatypeVersion(request.getDatatypeVersion()).keyList(request.getKeyList())
                .queryStringList(request.getQueryStringList()).sortFilter(request.getSortOperation())
                .pageRequest(request.getPageRequest()).build();
    }

    /**
     * Builds [{"key": id, "data": value}, ...] in the items' order, so an empty list gives "[]";
     * org.json drops a key put with a null value, so an item without a value has no "data".
     */
    private static String toJson(final List<SecureItem<String>> items) throws JSONException {
        final JSONArray array = new JSONArray();
        for (SecureItem<String> item : items) {
            array.put(new JSONObject().put("key", item.getId()).put("data", item.getValue()));
        }
        return array.toString();
    }
}
