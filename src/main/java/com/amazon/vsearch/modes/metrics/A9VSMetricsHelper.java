package com.amazon.vsearch.modes.metrics;

import android.content.Context;

import com.amazon.vsearch.metrics.MetricsProvider;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Named timers for latency metrics, and the metrics session.
 */
public class A9VSMetricsHelper {
    private static volatile A9VSMetricsHelper instance;
    private final MetricsProvider metricsProvider;
    private final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();

    private A9VSMetricsHelper(MetricsProvider metricsProvider) {
        this.metricsProvider = metricsProvider;
    }

    public static synchronized A9VSMetricsHelper init(Context context, MetricsProvider metricsProvider) {
        if (instance == null) {
            instance = new A9VSMetricsHelper(metricsProvider);
        }
        return instance;
    }

    /** The metrics session, or null before init. */
    public static MetricsProvider getMetricsEvent() {
        return instance == null ? null : instance.metricsProvider;
    }

    public void StartTimer(String timerName) {
        startTimes.put(timerName, System.currentTimeMillis());
    }

    /** When the timer was started; now when it never was. */
    public long GetStartTime(String timerName) {
        Long start = startTimes.get(timerName);
        return start == null ? System.currentTimeMillis() : start;
    }
}
