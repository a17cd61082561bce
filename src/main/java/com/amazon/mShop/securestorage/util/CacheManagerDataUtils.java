/*
 * Converts cache manager get, delete and put requests into store filters and table rows, and rows
 * back into SecureItems. Reads are paged by asking the store for one row more than the page size,
 * and getNextIndex compares the row count with a page size to decide whether a next page exists.
 * The unique keys built here identify rows across puts, reads and deletions.
 */
package com.amazon.mShop.securestorage.util;

import androidx.core.util.Pair;

import com.amazon.mShop.cachemanager.model.common.CacheData;
import com.amazon.mShop.cachemanager.model.common.QueryString;
import com.amazon.mShop.securestorage.crypto.CryptoMaterial;
import com.amazon.mShop.securestorage.model.CacheManagerDataStoreFilter;
import com.amazon.mShop.securestorage.model.CacheManagerDeleteRequest;
import com.amazon.mShop.securestorage.model.CacheManagerGetRequest;
import com.amazon.mShop.securestorage.model.CacheManagerPutRequest;
import com.amazon.mShop.securestorage.model.PageRequest;
import com.amazon.mShop.securestorage.model.SecureItem;
import com.amazon.mShop.securestorage.model.SortKeyFilter;
import com.amazon.mShop.securestorage.storage.odc.SecureCacheManagerData;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * Conversions between cache requests, filters and rows of the on-device cache.
 */
public final class CacheManagerDataUtils {
    private static final String DELIMITER = "#";
    private static final int NO_NEXT_PAGE = -1;

    private CacheManagerDataUtils() {
    }

    /**
     * datatypeId#key, followed by #customerId when there is a customer.
     */
    public static String generateUniqueKey(final String datatypeId, final String key, final String customerId) {
        // Example: datatype offers, key k1 and customer C1 give offers#k1#C1; a blank customer
        // gives offers#k1.
        final StringBuilder builder = new StringBuilder().append(datatypeId).append(DELIMITER).append(key);
        if (StringUtils.isNotBlank(customerId)) {
            builder.append(DELIMITER).append(customerId);
        }
        return builder.toString();
    }

    /**
     * A read filter. A paged read asks for one row more than the page, so that
     * {@link #getNextIndex} can tell whether another page follows.
     */
    public static CacheManagerDataStoreFilter toGetCacheManagerDataStoreFilter(final CacheManagerGetRequest request, final String featureId,
            final String customerId) {
        // featureId is not used; customer, datatype, version, requested keys and sort order pass
        // straight from the request into the filter.
        final CacheManagerDataStoreFilter.CacheManagerDataStoreFilterBuilder builder = CacheManagerDataStoreFilter.builder()
                .customerId(customerId).datatypeId(request.getDatatypeId()).datatypeVersion(request.getDatatypeVersion())
                .keyList(request.getKeyList()).sortFilter(request.getSortFilter());
        if (request.getPageRequest() != null) {
            // Example: a page of 10 at offset 20 becomes a request for 11 rows from offset 20.
            builder.pageRequest(PageRequest.builder().pageSize(request.getPageRequest().getPageSize() + 1)
                    .pageOffset(request.getPageRequest().getPageOffset()).build());
        }
        if (request.getQueryStringList() != null) {
            for (final QueryString queryString : request.getQueryStringList()) {
                // Operation names are mapped by toOperation; an unknown name passes through
                // unchanged.
                final SortKeyFilter filter = SortKeyFilter.builder().operation(toOperation(queryString.getOperation()))
                        .value(queryString.getValue()).build();
                // Only the keys sortKey1 to sortKey3 are used, any other query key is dropped, and
                // a later query on the same key replaces the earlier condition.
                if ("sortKey1".equals(queryString.getKey())) {
                    builder.sortKey1Filter(filter);
                } else if ("sortKey2".equals(queryString.getKey())) {
                    builder.sortKey2Filter(filter);
                } else if ("sortKey3".equals(queryString.getKey())) {
                    builder.sortKey3Filter(filter);
                }
            }
        }
        return builder.build();
    }

    public static CacheManagerDataStoreFilter toSecureEnvelopeDeleteRequest(final CacheManagerDeleteRequest request, final String featureId,
            final String customerId) {
        // A delete filter with no page, sort or sort-key conditions; featureId is not used.
        return CacheManagerDataStoreFilter.builder().customerId(customerId).datatypeId(request.getDatatypeId())
                .datatypeVersion(request.getDatatypeVersion()).keyList(request.getKeyList()).build();
    }

    public static SecureCacheManagerData toSecureCacheManagerData(final CacheData cacheData, final CacheManagerPutRequest request,
            final String customerId, final Pair<byte[], CryptoMaterial> cipherPair) {
        // One timestamp serves as both created and last-interacted time, so a fresh row starts
        // with the two equal.
        final long now = DateTimeUtils.getCurrentTimeInMillis();
        final SecureCacheManagerData data = new SecureCacheManagerData();
        data.setUniqueKey(generateUniqueKey(request.getDatatypeId(), cacheData.getKey(), customerId));
        data.setKey(cacheData.getKey());
        data.setDatatypeId(request.getDatatypeId());
        data.setDatatypeVersion(request.getDatatypeVersion());
        data.setCustomerId(customerId);
        // cipherPair.first is the ciphertext, and cipherPair.second supplies the key alias and
        // version stored with the row.
        data.setEncryptedValue(cipherPair.first);
        data.setSortKey1(cacheData.getSortKey1());
        data.setSortKey2(cacheData.getSortKey2());
        data.setSortKey3(cacheData.getSortKey3());
        data.setTimeToLive(request.getCacheTTL());
        data.setEncryptionKeyAlias(cipherPair.second.getCryptoMetaData().getKeyAlias());
        data.setEncryptionKeyVersion(cipherPair.second.getCryptoMetaData().getKeyVersion());
        data.setCreatedTime(now);
        data.setLastInteractedTime(now);
        return data;
    }

    @SuppressWarnings("unchecked")
    public static <T> SecureItem<T> toSecureItem(final SecureCacheManagerData data, final String decryptedValue) {
        // The decrypted string is returned as T through an unchecked cast, and lastUpdatedTime
        // takes the row's created time.
        return SecureItem.<T>builder().id(data.getKey()).value((T) decryptedValue).timeToLive(data.getTimeToLive())
                .lastUpdatedTime(data.getCreatedTime()).build();
    }

    /**
     * The offset of the next page, or -1 when the rows read (one more than the page asked for)
     * fit in this page.
     */
    public static int getNextIndex(final List<SecureCacheManagerData> rows, final PageRequest pageRequest) {
        // Example with page size 10 at offset 20: 11 rows give 30, while 10 or fewer give -1;
        // without a page request there is never a next page.
        if (pageRequest == null || rows.size() <= pageRequest.getPageSize()) {
            return NO_NEXT_PAGE;
        }
        return pageRequest.getPageOffset() + pageRequest.getPageSize();
    }

    private static String toOperation(final String operation) {
        if ("EQUALS".equals(operation)) {
            return "=";
        } else if ("LESS_THAN".equals(operation)) {
            return "<";
        } else if ("GREATER_THAN".equals(operation)) {
            return ">";
        }
        // EQUALS, LESS_THAN and GREATER_THAN become =, < and >; null or any other name is returned
        // as given.
        return operation;
    }
}
