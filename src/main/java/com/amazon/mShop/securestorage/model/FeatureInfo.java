package com.amazon.mShop.securestorage.model;

import lombok.Builder;
import lombok.Getter;

/**
 * The feature that owns a secure storage; its id names the stored items and the key.
 */
@Getter
@Builder
public class FeatureInfo {
    private final String featureId;
}
