package com.amazon.mShop.securestorage.model;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * The rows of the cache store a request reads, deletes or expires.
 */
@Getter
@Builder
public class CacheManagerDataStoreFilter {
    private final String customerId;
    private final String datatypeId;
    private final String datatypeVersion;
    private final List<String> keyList;
    private final PageRequest pageRequest;
    private final SortFilter sortFilter;
    private final SortKeyFilter sortKey1Filter;
    private final SortKeyFilter sortKey2Filter;
    private final SortKeyFilter sortKey3Filter;
}
