/*
 * Implements the web client's dependencies by looking each service up in the retail scope by its
 * interface type. Nothing is kept between calls, so each accessor call does a new lookup. The
 * caller gets whatever the scope returns at that moment.
 */
package com.amazon.mShop.scope.web;

import com.amazon.core.services.context.ContextService;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.assetscache.api.AssetsCacheHolder;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.mash.api.MShopMASHJumpStartService;
import com.amazon.mShop.mash.api.MShopMASHService;
import com.amazon.mShop.scope.app.RetailScope;
import com.amazon.mls.api.loggers.Logger;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.shopkit.service.localization.util.LocaleMismatchHandler;

/**
 * The web page client's services, taken from the retail scope.
 */
public class MShopWebScope implements WebViewClientDependency {
    /**
     * Every accessor reads from this scope, so passing a different RetailScope changes all ten
     * services together.
     */
    private final RetailScope mScope;

    public MShopWebScope(RetailScope scope) {
        mScope = scope;
    }

    @Override
    public MShopWebRouter router() {
        // The router is looked up as a service under the MShopWebRouter type, not taken from the
        // scope's own router() method. Web clients therefore get whatever is registered under that
        // type.
        return mScope.service(MShopWebRouter.class);
    }

    @Override
    public NavigationService navigationService() {
        return mScope.service(NavigationService.class);
    }

    @Override
    public WeblabService weblabService() {
        return mScope.service(WeblabService.class);
    }

    @Override
    public ContextService contextService() {
        return mScope.service(ContextService.class);
    }

    @Override
    public Logger logger() {
        return mScope.service(Logger.class);
    }

    @Override
    public LocaleMismatchHandler localeMismatchHandler() {
        return mScope.service(LocaleMismatchHandler.class);
    }

    @Override
    public StartupLatencyLogger startupLatencyLogger() {
        return mScope.service(StartupLatencyLogger.class);
    }

    @Override
    public MShopMASHJumpStartService mashJumpStartService() {
        return mScope.service(MShopMASHJumpStartService.class);
    }

    @Override
    public MShopMASHService mashService() {
        return mScope.service(MShopMASHService.class);
    }

    @Override
    public AssetsCacheHolder assetsCacheHolder() {
        return mScope.service(AssetsCacheHolder.class);
    }
}
