package com.amazon.mShop.metrics.api.event;

/**
 * The app context that events carry.
 */
public interface MShopEventAppContextMetadataProvider {
    /** The customer's web session id, or null before the web store gave one. */
    String getSessionId();
}
