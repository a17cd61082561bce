/*
 * Records one count event per call on the metrics service, with the metric name as the event name
 * and the link as text. When the service is unavailable, the metric is only written to the debug
 * log and then dropped.
 */
package com.amazon.mShop.amazon.pay.metrics;

import android.net.Uri;

import com.amazon.mShop.amazon.pay.constants.MinervaConstants;
import com.amazon.mShop.amazon.pay.constants.MinervaServiceConstants;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Counters of the pay-app deep-link hand-off, each recorded with the link it concerns.
 */
public final class AmazonPayDeeplinkingMetricsLogger {

    private static final String TAG = AmazonPayDeeplinkingMetricsLogger.class.getSimpleName();

    private AmazonPayDeeplinkingMetricsLogger() {
    }

    public static void logMetric(final String metricName, final Uri uri) {
        final MinervaWrapperService minerva = ShopKitProvider.getServiceOrNull(MinervaWrapperService.class);
        if (minerva == null) {
            DebugUtil.Log.w(TAG, "No metrics service for " + metricName);
            return;
        }
        // Every event uses the same group and scheme ids, so events differ only in their name and
        // URI fields.
        final MinervaWrapperMetricEvent event = minerva.createMetricEvent(
                MinervaServiceConstants.MINERVA_GROUP_ID, MinervaServiceConstants.MINERVA_NAVIGATION_SCHEME_ID);
        event.addString(MinervaServiceConstants.EVENT_NAME, metricName);
        // A null link still records the event, with a null URI value.
        event.addString(MinervaConstants.DEVICE_DATA.URI, uri == null ? null : uri.toString());
        // Each call counts exactly 1, so totals come from adding up the recorded events.
        event.addLong(MinervaServiceConstants.COUNT, 1L);
        minerva.recordMetricEvent(event);
    }
}
