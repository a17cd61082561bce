package com.amazon.mShop.scope.app;

import com.amazon.mShop.router.Router;
import com.amazon.mShop.util.WebUtils;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The app-wide scope the store's parts take their services from.
 */
public class RetailScope {
    public <T> T service(Class<T> type) {
        return ShopKitProvider.getService(type);
    }

    /** Opens chrome links as store pages in the app. */
    public Router router() {
        return WebUtils::openWebview;
    }
}
