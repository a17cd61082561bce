/*
 * Builds metric payloads with the action fixed to METRIC_PUBLISH and the caller's name, code and
 * message copied in unchanged.
 */
package com.amazon.mShop.payments.reactnative.tapandpaysdk.util;

import com.amazon.mShop.payments.reactnative.tapandpaysdk.terminal.responses.MetricResponse;

/**
 * Builds the METRIC_PUBLISH payloads of the plugin.
 */
public final class MetricResponseGeneratorHelper {
    private MetricResponseGeneratorHelper() {
    }

    /**
     * Any argument may be null; the builder stores it as given.
     */
    public static MetricResponse generateMetricResponse(String metricName, String errorCode, String errorMessage) {
        return MetricResponse.builder()
                .action("METRIC_PUBLISH")
                .metricName(metricName)
                .errorCode(errorCode)
                .errorMessage(errorMessage)
                .build();
    }
}
