package com.amazon.mShop.securestorage.crypto;

import lombok.Builder;
import lombok.Getter;

/**
 * Names the key a value was encrypted with: the key alias and its version.
 */
@Getter
@Builder
public class CryptoMetaData {
    private final String keyAlias;
    private final int keyVersion;
}
