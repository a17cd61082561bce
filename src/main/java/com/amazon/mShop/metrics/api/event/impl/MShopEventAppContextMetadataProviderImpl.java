package com.amazon.mShop.metrics.api.event.impl;

import com.amazon.mShop.metrics.api.event.MShopEventAppContextMetadataProvider;
import com.amazon.mShop.net.CookieBridge;

/**
 * The session id is the web store's session cookie.
 */
public class MShopEventAppContextMetadataProviderImpl implements MShopEventAppContextMetadataProvider {
    @Override
    public String getSessionId() {
        return CookieBridge.getCurrentSessionId();
    }
}
