package com.amazon.mShop.securestorage.crypto;

import javax.crypto.SecretKey;

import lombok.Builder;
import lombok.Getter;

/**
 * A key of the key store and the metadata stored beside the values it encrypts.
 */
@Getter
@Builder
public class CryptoMaterial {
    private final SecretKey secretKey;
    private final CryptoMetaData cryptoMetaData;
}
