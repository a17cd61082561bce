/*
 * Logs a debug line, then records a counter under the business-metrics schema, with its name
 * joined from the three parts by slashes.
 */
package com.amazon.mShop.business.metrics;

import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.business.metrics.publisher.ABMMinervaMetricsPublisher;
import com.amazon.mShop.util.DebugUtil;

/**
 * Publishes a business counter metric named by program, source and metric name.
 */
public class BMMetricsPublisher {

    private static final String TAG = BMMetricsPublisher.class.getSimpleName();

    public void logMetricEvent(final String program, final String source, final String metricName) {
        DebugUtil.Log.d(TAG, program + "/" + source + ": " + metricName);
        // For example, program "P", source "S" and metric "M" record the name "P/S/M".
        ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.BUSINESS_METRICS, program + "/" + source + "/" + metricName);
    }
}
