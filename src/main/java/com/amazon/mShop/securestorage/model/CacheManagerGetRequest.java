package com.amazon.mShop.securestorage.model;

import com.amazon.mShop.cachemanager.model.common.QueryString;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * A read of cached data of one datatype: by keys, or by sort-key conditions with an order and a page.
 */
@Getter
@Builder
public class CacheManagerGetRequest {
    private final String datatypeId;
    private final String datatypeVersion;
    private final List<String> keyList;
    private final List<QueryString> queryStringList;
    private final SortFilter sortFilter;
    private final PageRequest pageRequest;
}
