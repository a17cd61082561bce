package com.amazon.mShop.cachemanager.model.common;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

/**
 * One cache entry as a client gives it: its key, the data (a string) and up to three sort keys.
 */
@Getter
@Builder
@AllArgsConstructor
public class CacheData {
    private final String key;
    private final String data;
    private final String sortKey1;
    private final String sortKey2;
    private final String sortKey3;
}
