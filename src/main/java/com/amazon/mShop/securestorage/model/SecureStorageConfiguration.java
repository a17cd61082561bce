package com.amazon.mShop.securestorage.model;

import lombok.Builder;
import lombok.Getter;

/**
 * What a feature asks secure storage for: its id, how values become strings, and the key's
 * authentication options.
 */
@Getter
@Builder
public class SecureStorageConfiguration {
    private final FeatureInfo featureInfo;
    @SuppressWarnings("rawtypes")
    private final AttributeTransformer attributeTransformer;
    @Builder.Default
    private final AuthenticationOptions authenticationOptions = AuthenticationOptions.builder().build();
}
