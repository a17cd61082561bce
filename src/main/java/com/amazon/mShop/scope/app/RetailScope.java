package com.amazon.mShop.scope.app;

import com.amazon.platform.service.ShopKitProvider;

/**
 * The app-wide scope the store's parts take their services from.
 */
public class RetailScope {
    public <T> T service(Class<T> type) {
        return ShopKitProvider.getService(type);
    }
}
