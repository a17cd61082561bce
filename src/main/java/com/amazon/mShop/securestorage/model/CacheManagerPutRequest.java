package com.amazon.mShop.securestorage.model;

import com.amazon.mShop.cachemanager.model.common.CacheData;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * A write of cached data of one datatype; cacheTTL (milliseconds) applies to each entry.
 */
@Getter
@Builder
public class CacheManagerPutRequest {
    private final String datatypeId;
    private final String datatypeVersion;
    private final List<CacheData> cacheDataList;
    private final long cacheTTL;
}
