package com.amazon.mShop.contextualActions;

/**
 * Logs a feature's ref markers and timers under its own metric schemas.
 */
public interface AXFMetricsLogger {
    void logRefMarker(String refMarker);

    void logTimerMetrics(String refMarker, double value);
}
