/*
 * Reports no marketplace, so manifest addresses carry no marketplace query parameter.
 */
package com.amazon.mobile.ssnap.clientstore.delegate;

import java.util.Optional;

/**
 * No marketplace.
 */
public class NoOpMarketplaceDelegate implements MarketplaceDelegate {
    @Override
    public Optional<String> getCurrentMarketplace() {
        return Optional.empty();
    }
}
