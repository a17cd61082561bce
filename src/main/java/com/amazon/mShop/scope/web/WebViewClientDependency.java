/*
 * Declares the ten services a web page client uses, one accessor each, so a client depends on this
 * interface rather than on service lookup. MShopWebScope fills them from the retail scope.
 */
package com.amazon.mShop.scope.web;

import com.amazon.core.services.context.ContextService;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.assetscache.api.AssetsCacheHolder;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.mash.api.MShopMASHJumpStartService;
import com.amazon.mShop.mash.api.MShopMASHService;
import com.amazon.mls.api.loggers.Logger;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.shopkit.service.localization.util.LocaleMismatchHandler;

/**
 * The services a web page client works with.
 */
public interface WebViewClientDependency {
    /**
     * Web page router, a separate type from the app-wide Router.
     */
    MShopWebRouter router();

    NavigationService navigationService();

    WeblabService weblabService();

    ContextService contextService();

    Logger logger();

    LocaleMismatchHandler localeMismatchHandler();

    StartupLatencyLogger startupLatencyLogger();

    MShopMASHJumpStartService mashJumpStartService();

    MShopMASHService mashService();

    AssetsCacheHolder assetsCacheHolder();
}
