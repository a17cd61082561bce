package com.amazon.core.services.metrics.dcm;

/**
 * Records device metrics (counters and timers) of a metric group.
 */
public interface DcmMetricsProvider {
    void logCounter(String group, String name);

    void logTimer(String group, String name, double time);
}
