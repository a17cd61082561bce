package com.amazon.vsearch.lens.mshop.features.camerasearch.authenticity;

/**
 * The authenticity-code checker of a store, by its obfuscated marketplace id.
 */
public class AuthenticityExternalServiceAuthCodeInteractor implements AuthCodeInteractor {
    private final String marketplaceId;

    public AuthenticityExternalServiceAuthCodeInteractor(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }
}
