package com.amazon.mShop.routingRules.minerva;

import android.net.Uri;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Counts the routes a routing rule declined, by metric name and URL, in Minerva.
 */
public class RoutingRulesMetrics {
    public static final String USED_URL_INTERCEPTION_DEFAULT_ROUTING_RULE = "usedUrlInterceptionDefaultRoutingRule";

    static final String GROUP_ID = "routingrules";
    static final String SCHEMA_ID = "routingrules/1/unhandledroute";

    /** Declined routes are always counted. */
    public static boolean shouldLogUnhandledRouteMetrics() {
        return true;
    }

    /**
     * The URL without its query and fragment, which may carry the customer's data.
     */
    public static String normalizeURL(Uri uri) {
        if (uri == null) {
            return "";
        }
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }

    public void log(String metricName, String url) {
        final MinervaWrapperService minerva = ShopKitProvider.getService(MinervaWrapperService.class);
        final MinervaWrapperMetricEvent event = minerva.createMetricEvent(GROUP_ID, SCHEMA_ID);
        event.addLong(metricName, 1);
        event.addString("url", url);
        minerva.recordMetricEvent(event);
    }
}
