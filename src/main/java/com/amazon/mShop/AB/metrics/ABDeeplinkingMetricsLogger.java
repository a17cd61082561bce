package com.amazon.mShop.AB.metrics;

import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.business.metrics.publisher.ABMMinervaMetricsPublisher;

/**
 * Counters of the hand-off of deep links between the shopping and the business app.
 */
public final class ABDeeplinkingMetricsLogger {

    private ABDeeplinkingMetricsLogger() {
    }

    public static void logDidBouncebackToABApp() {
        log("DidBouncebackToABApp");
    }

    public static void logIsABReRouteRequired(final boolean reRouteRequired) {
        log("IsABReRouteRequired:" + reRouteRequired);
    }

    public static void logWillBouncebackToABApp(final boolean bouncebackSuccessful) {
        log("WillBouncebackToABApp:" + bouncebackSuccessful);
    }

    public static void logOnlyABAppIsPresent(final String packageName) {
        log("OnlyABAppIsPresent:" + packageName);
    }

    public static void logLaunchABAppMetrics(final String metricName) {
        log(metricName);
    }

    private static void log(final String metricName) {
        ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.DEEPLINKING, metricName);
    }
}
