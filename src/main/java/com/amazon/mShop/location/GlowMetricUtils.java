/*
 * One shared instance keeps an in-memory count per metric name and writes each new count, or each
 * timer's duration, to the debug log.
 */
package com.amazon.mShop.location;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Counters and timers of the glow bar, logged as they are counted.
 */
public class GlowMetricUtils {
    private static final String TAG = "GlowMetrics";
    private static final GlowMetricUtils INSTANCE = new GlowMetricUtils();

    private final Map<String, Integer> counts = new HashMap<>();

    public static GlowMetricUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent increments of one name are not lost; the first call for a
     * name logs "name:1".
     */
    public synchronized void logCountMetric(String name) {
        Integer count = counts.get(name);
        counts.put(name, count == null ? 1 : count + 1);
        Log.d(TAG, name + ":" + counts.get(name));
    }

    public void logTimer(String name, long startTime, long endTime) {
        // The duration is endTime minus startTime in the caller's units; for example, 1000 and
        // 1250 log "name:250ms".
        Log.d(TAG, name + ":" + (endTime - startTime) + "ms");
    }
}
