package com.amazon.mShop.metrics;

import android.content.Context;

/**
 * The chrome's metrics service: ref markers, timers and the navigation search metrics.
 */
public interface AppXLogMetrics {
    void logAppStartMetrics();

    void logRefMarker(String refMarker);

    void logRefMarker(String refMarker, String eventValue, boolean override);

    void logTimerMetric(String metricName, double metricTime);

    void logNavSearchFocusedMetric(Context navBaseContext);

    void logNavTextSearchMetric(Context navBaseContext);
}
