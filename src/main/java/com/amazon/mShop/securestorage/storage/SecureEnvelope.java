package com.amazon.mShop.securestorage.storage;

import com.amazon.mShop.securestorage.crypto.CryptoMetaData;

import lombok.Builder;
import lombok.Getter;

/**
 * What is stored for one item: feature id, customer id and item id (its key), the time to live
 * and creation time (milliseconds), the ciphertext and the metadata of its key.
 */
@Getter
@Builder(toBuilder = true)
public class SecureEnvelope {
    private final String featureId;
    private final String customerId;
    private final String id;
    private final long timeToLive;
    private final long createdTime;
    private final byte[] encryptedValue;
    private final CryptoMetaData cryptoMetaData;
}
