/*
 * Mutable row of the cache table, filled field by field through its setters, as
 * CacheManagerDataUtils.toSecureCacheManagerData does.
 */
package com.amazon.mShop.securestorage.storage.odc;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the odc_cache_store table (the entity of {@link SecureCacheManagerDataDao_Impl}).
 */
@Getter
@Setter
public class SecureCacheManagerData {
    /**
     * Built by generateUniqueKey from datatype id, key and customer id, e.g. offers#k1#C1.
     */
    private String uniqueKey;
    private String key;
    private String datatypeId;
    private String datatypeVersion;
    private String customerId;
    private byte[] encryptedValue;
    private String sortKey1;
    private String sortKey2;
    private String sortKey3;
    private long timeToLive;
    private String encryptionKeyAlias;
    private int encryptionKeyVersion;
    private long createdTime;
    private long lastInteractedTime;
}
