/*
 * Declares six sinks for metrics, counters taking an int count and timers a double value, each
 * tagged with a feature name and a metadata map; the plain, aggregate and Minerva variants differ
 * only by name here.
 */
package com.amazon.mobile.ssnap.clientstore.delegate;

import java.util.Map;

/**
 * Where the feature host's counters and timers go.
 */
public interface MetricsDelegate {
    void postCounterMetric(String name, int count, String featureName, Map<String, String> metadata);

    void postTimerMetric(String name, double value, String featureName, Map<String, String> metadata);

    void postAggregateCounterMetric(String name, int count, String featureName, Map<String, String> metadata);

    void postAggregateTimerMetric(String name, double value, String featureName, Map<String, String> metadata);

    void postMinervaCounterMetric(String name, int count, String featureName, Map<String, String> metadata);

    void postMinervaTimerMetric(String name, double value, String featureName, Map<String, String> metadata);
}
