package com.amazon.mobile.ssnap.clientstore.delegate;

import java.util.Optional;

/**
 * The marketplace the features are fetched for.
 */
public interface MarketplaceDelegate {
    Optional<String> getCurrentMarketplace();
}
