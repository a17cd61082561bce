package com.amazon.mShop.securestorage.crypto;

import lombok.Builder;
import lombok.Getter;

/**
 * Access rules given to a new key.
 */
@Getter
@Builder
public class KeyMaterialAccessControlOptions {
    private final boolean isAuthenticationRequired;
    private final int authenticationValidityDurationSeconds;
}
