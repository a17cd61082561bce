package com.amazon.mShop.securestorage.metric;

import android.content.Context;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;

/**
 * Sends secure storage counters and latencies to DCM under program "SecureStorage", with the
 * feature id (or "CacheStore" for the cache rows) as source.
 */
public class MetricsHelper {
    private static final String PROGRAM = "SecureStorage";
    private static final String CACHE_STORE_SOURCE = "CacheStore";

    private final MetricsFactory metricsFactory;

    public MetricsHelper(final Context context) {
        this.metricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
    }

    public void recordCounterMetric(final String featureId, final String metricName, final long count) {
        final MetricEvent event = metricsFactory.createMetricEvent(PROGRAM, featureId);
        event.addCounter(metricName, count);
        metricsFactory.record(event);
    }

    public void recordCounterMetric(final String metricName, final long count) {
        recordCounterMetric(CACHE_STORE_SOURCE, metricName, count);
    }

    public void recordLatency(final String featureId, final String metricName, final SimpleTimer timer) {
        final MetricEvent event = metricsFactory.createMetricEvent(PROGRAM, featureId);
        event.addTimer(metricName, timer.getElapsedTimeMillis());
        metricsFactory.record(event);
    }

    public void recordLatency(final String metricName, final SimpleTimer timer) {
        recordLatency(CACHE_STORE_SOURCE, metricName, timer);
    }
}
