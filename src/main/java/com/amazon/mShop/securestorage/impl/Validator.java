package com.amazon.mShop.securestorage.impl;

import com.amazon.mShop.cachemanager.model.common.CacheData;
import com.amazon.mShop.securestorage.model.CacheManagerDeleteRequest;
import com.amazon.mShop.securestorage.model.CacheManagerGetRequest;
import com.amazon.mShop.securestorage.model.CacheManagerPutRequest;
import com.amazon.mShop.securestorage.model.SecureItem;

import org.apache.commons.lang3.StringUtils;

/**
 * Input checks of {@link SecureStorageImpl}; each failure is an IllegalArgumentException whose
 * message names the field.
 */
public class Validator {
    /** The only feature allowed to use the on-device cache operations. */
    public static final String CACHE_MANAGER_FEATURE_ID = "CacheManager";

    public void validatePutRequest(final SecureItem<?> secureItem) {
        validateGetRequest(secureItem);
        if (secureItem.getValue() == null) {
            throw new IllegalArgumentException("value must not be null");
        }
        if (secureItem.getTimeToLive() <= 0) {
            throw new IllegalArgumentException("timeToLive must be positive");
        }
    }

    public void validateGetRequest(final SecureItem<?> secureItem) {
        if (secureItem == null) {
            throw new IllegalArgumentException("secureItem must not be null");
        }
        if (StringUtils.isBlank(secureItem.getId())) {
            throw new IllegalArgumentException("id must not be blank");
        }
    }

    public void validateCacheManagerFeatureId(final String featureId) {
        if (!CACHE_MANAGER_FEATURE_ID.equals(featureId)) {
            throw new IllegalArgumentException("featureId " + featureId + " may not use the cache");
        }
    }

    public void validateGetCacheManagerRequest(final CacheManagerGetRequest request, final String featureId) {
        validateCacheManagerFeatureId(featureId);
        if (request == null || StringUtils.isBlank(request.getDatatypeId())) {
            throw new IllegalArgumentException("datatypeId must not be blank");
        }
        if (request.getPageRequest() != null && request.getPageRequest().getPageSize() <= 0) {
            throw new IllegalArgumentException("pageSize must be positive");
        }
    }

    public void validatePutCacheManagerRequest(final CacheManagerPutRequest request, final String featureId) {
        validateCacheManagerFeatureId(featureId);
        if (request == null || StringUtils.isBlank(request.getDatatypeId())) {
            throw new IllegalArgumentException("datatypeId must not be blank");
        }
        if (request.getCacheDataList() == null || request.getCacheDataList().isEmpty()) {
            throw new IllegalArgumentException("cacheDataList must not be empty");
        }
        if (request.getCacheTTL() <= 0) {
            throw new IllegalArgumentException("cacheTTL must be positive");
        }
        for (final CacheData cacheData : request.getCacheDataList()) {
            if (StringUtils.isBlank(cacheData.getKey()) || cacheData.getData() == null) {
                throw new IllegalArgumentException("each cache entry needs a key and data");
            }
        }
    }

    public void validateDeleteCacheManagerRequest(final CacheManagerDeleteRequest request, final String featureId) {
        validateCacheManagerFeatureId(featureId);
        if (request == null || StringUtils.isBlank(request.getDatatypeId())) {
            throw new IllegalArgumentException("datatypeId must not be blank");
        }
    }
}
