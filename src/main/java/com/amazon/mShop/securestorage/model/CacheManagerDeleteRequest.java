package com.amazon.mShop.securestorage.model;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * A delete of cached data of one datatype (and version), all of it or the given keys.
 */
@Getter
@Builder
public class CacheManagerDeleteRequest {
    private final String datatypeId;
    private final String datatypeVersion;
    private final List<String> keyList;
}
