/*
 * Records channel metrics through the platform metrics factory, one event per call, each under
 * program MDCS with "Op" or "Dg" as the event source.
 */
package com.amazon.mShop.mdcs.metrics;

import android.content.Context;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;

/**
 * Data-channel metrics to DCM, program "MDCS": operational ("Op") and diagnostic ("Dg") counters
 * and durations (milliseconds).
 */
public class MetricsHelper {
    private static final String PROGRAM = "MDCS";

    private final MetricsFactory mFactory;

    public MetricsHelper(final Context context) {
        mFactory = AndroidMetricsFactoryImpl.getInstance(context);
    }

    public void recordOpCounterMetric(final String name) {
        counter("Op", name);
    }

    public void recordDgCounterMetric(final String name) {
        counter("Dg", name);
    }

    public void recordOpDurationMetric(final String name, final long millis) {
        timer("Op", name, millis);
    }

    public void recordDgDurationMetric(final String name, final long millis) {
        timer("Dg", name, millis);
    }

    /**
     * A fresh event per call, so counts are never batched; each event carries exactly one counter
     * of 1.
     */
    private void counter(final String source, final String name) {
        final MetricEvent event = mFactory.createMetricEvent(PROGRAM, source);
        event.addCounter(name, 1);
        mFactory.record(event);
    }

    /**
     * For example, recordDgDurationMetric("connect", 250) records one event of source Dg that
     * holds the timer connect = 250.
     */
    private void timer(final String source, final String name, final long millis) {
        final MetricEvent event = mFactory.createMetricEvent(PROGRAM, source);
        event.addTimer(name, millis);
        mFactory.record(event);
    }
}
