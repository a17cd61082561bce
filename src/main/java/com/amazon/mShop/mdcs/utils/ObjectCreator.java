/*
 * Builds the channel's collaborators through one shared instance, and each call returns a new
 * object.
 */
package com.amazon.mShop.mdcs.utils;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.mdcs.ConnectionDelegate;
import com.amazon.mShop.mdcs.ConnectionManager;
import com.amazon.mShop.mdcs.TopicRequestCache;
import com.amazon.mShop.mdcs.metrics.MetricsHelper;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Makes the parts of the data channel (kept in one place so they can be replaced in tests).
 */
public class ObjectCreator {
    private static final ObjectCreator INSTANCE = new ObjectCreator();

    public static ObjectCreator getInstance() {
        return INSTANCE;
    }

    public MetricsHelper buildMetricsHelper() {
        // Needs the context service to be registered; the helper takes the app context from it.
        return new MetricsHelper(ShopKitProvider.getService(ContextService.class).getAppContext());
    }

    public ConnectionManager buildConnectionManager(final ConnectionDelegate delegate, final TopicRequestCache groupTopicRequestCache,
            final TopicRequestCache personalTopicRequestCache) {
        // Each connection manager gets its own new metrics helper, built from the app context as
        // above.
        return new ConnectionManager(delegate, groupTopicRequestCache, personalTopicRequestCache, buildMetricsHelper());
    }

    /**
     * A new monitor per call; each one holds its own registration.
     */
    public NetworkMonitor buildNetworkMonitor() {
        return new NetworkMonitor();
    }
}
