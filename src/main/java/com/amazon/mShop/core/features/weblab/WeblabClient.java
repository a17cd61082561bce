package com.amazon.mShop.core.features.weblab;

import com.amazon.mShop.weblab.WeblabDataProvider;
import com.amazon.mShop.weblab.WeblabTestSupportHelper;
import com.amazon.weblab.mobile.IMobileWeblabClient;
import com.amazon.weblab.mobile.MobileWeblabClient;

/**
 * Holds the weblab allocation client of the current marketplace, made with every registered
 * weblab; null until it is set up.
 */
public class WeblabClient {

    private final WeblabTestSupportHelper mTestSupport;
    private final WeblabRegistry mRegistry;
    private volatile IMobileWeblabClient mClient;

    public WeblabClient(WeblabTestSupportHelper testSupport, WeblabRegistry registry) {
        mTestSupport = testSupport;
        mRegistry = registry;
    }

    public IMobileWeblabClient getWeblabClient() {
        return mClient;
    }

    public IMobileWeblabClient initializeWeblabClient(String weblabMarketplaceId, WeblabDataProvider weblabDataProvider) {
        final IMobileWeblabClient client = new MobileWeblabClient(weblabMarketplaceId);
        mRegistry.registerAll(client);
        mClient = client;
        return client;
    }

    /** Makes a new client for the provider's marketplace (after a marketplace or account switch). */
    public void resetWeblabClient(WeblabDataProvider weblabDataProvider) {
        initializeWeblabClient(weblabDataProvider.getMarketplaceId(), weblabDataProvider);
    }
}
