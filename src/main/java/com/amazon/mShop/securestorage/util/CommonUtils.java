/*
 * Builds delimited strings and reads a cache row's key alias and version back into CryptoMetaData.
 */
package com.amazon.mShop.securestorage.util;

import com.amazon.mShop.securestorage.crypto.CryptoMetaData;
import com.amazon.mShop.securestorage.storage.odc.SecureCacheManagerData;

/**
 * Small helpers of secure storage.
 */
public final class CommonUtils {
    private static final String DELIMITER = "_";

    private CommonUtils() {
    }

    /**
     * Joins the non-null parts with "_", e.g. ("GET_CACHE", "Rewards") gives "GET_CACHE_Rewards".
     */
    public static String concatenateStringsWithDelimiter(final String... parts) {
        final StringBuilder builder = new StringBuilder();
        for (final String part : parts) {
            // Null parts are skipped without leaving an empty slot, so ("A", null, "B") gives A_B.
            if (part == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(DELIMITER);
            }
            builder.append(part);
        }
        return builder.toString();
    }

    public static CryptoMetaData getCryptoMetaData(final SecureCacheManagerData data) {
        // Reverses the copying of key alias and version into a row done by
        // CacheManagerDataUtils.toSecureCacheManagerData.
        return CryptoMetaData.builder().keyAlias(data.getEncryptionKeyAlias()).keyVersion(data.getEncryptionKeyVersion()).build();
    }
}
