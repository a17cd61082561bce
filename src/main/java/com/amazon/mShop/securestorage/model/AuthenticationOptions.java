package com.amazon.mShop.securestorage.model;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class AuthenticationOptions {
    @Builder.Default
    private final AuthenticationType authenticationType = AuthenticationType.NONE;
    private final int authenticationValidityDurationSeconds;
}
