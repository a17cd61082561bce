/*
 * Declares the queries of the cache table: inserts, deletions by datatype and version or by unique
 * keys, expiry marking, filtered and paged reads, key listing, size, and last-interacted updates.
 * The two expiry-marking methods return an int.
 */
package com.amazon.mShop.securestorage.storage.odc;

import java.util.List;

/**
 * Queries of the odc_cache_store table; {@link SecureCacheManagerDataDao_Impl} holds them.
 */
public interface SecureCacheManagerDataDao {

    void insertItemList(List<SecureCacheManagerData> secureData);

    void deleteItems(String datatypeId, String datatype_version);

    void deleteExpiredEntries(String datatypeId);

    int markEntriesAsExpired(long referenceExpiryTimeStamp);

    void deleteAll();

    /**
     * Each sort key condition is an operation string such as =, < or > with its value; sortOn and
     * isDescending set the order, and pageSize with offset bound the rows read.
     */
    List<SecureCacheManagerData> getItemWithFilters(String customerId, String datatypeId, String datatypeVersion,
            String sortKey1Operation, String sortKey1Value, String sortKey2Operation, String sortKey2Value,
            String sortKey3Operation, String sortKey3Value, String sortOn, boolean isDescending, int pageSize, int offset);

    /**
     * Unlike getItemWithFilters, this read is limited by a list of unique keys and takes no page
     * size or offset.
     */
    List<SecureCacheManagerData> getItemWithFiltersWithUniqueKeyList(List<String> uniqueKeyList, String customerId,
            String datatypeId, String datatypeVersion, String sortKey1Operation, String sortKey1Value,
            String sortKey2Operation, String sortKey2Value, String sortKey3Operation, String sortKey3Value,
            String sortOn, boolean isDescending);

    List<String> getKeys(String datatypeId, String customerId);

    long getCacheSize(String datatypeId);

    void deleteItemsWithUniqueKeyList(String datatypeId, String datatype_version, List<String> uniqueKeyList);

    int markEntriesAsExpiredWithUniqueKeyList(long referenceExpiryTimeStamp, List<String> uniqueKeyList);

    void updateLastInteractedTimeList(List<String> uniqueKey, long lastInteractedTime);
}
