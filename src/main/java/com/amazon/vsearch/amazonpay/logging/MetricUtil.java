package com.amazon.vsearch.amazonpay.logging;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Start times of the PMET latency timers, by timer name (epoch milliseconds).
 */
public final class MetricUtil {
    private static final ConcurrentHashMap<String, Long> START_TIMES = new ConcurrentHashMap<>();

    private MetricUtil() {
    }

    public static void startTimer(String timerName) {
        START_TIMES.put(timerName, System.currentTimeMillis());
    }

    /** When the timer was started; now when it never was, so its latency reads 0. */
    public static double getStartTime(String timerName) {
        Long start = START_TIMES.get(timerName);
        return start == null ? System.currentTimeMillis() : start;
    }
}
