/*
 * Turns metric names into debug log lines for one operation path. Counts are always 1. Durations
 * are the wall-clock milliseconds since this recorder was constructed, so each instance times from
 * its own creation.
 */
package com.amazon.appflow.datastream.metrics;

import android.util.Log;

/**
 * Records metrics of one operation path: counters, and durations measured from the recorder's
 * creation.
 */
public class MetricsRecorder {
    /**
     * Every metric goes to logcat under this tag.
     */
    private static final String TAG = "<UDL>.Metrics";
    private final String operationPath;
    private final long startTimeMs;

    public MetricsRecorder(String operationPath) {
        this.operationPath = operationPath;
        this.startTimeMs = System.currentTimeMillis();
    }

    public void recordAndSendCountMetric(String metricName) {
        send(metricName, 1);
    }

    public void recordAndSendDurationMetric(String metricName) {
        send(metricName, System.currentTimeMillis() - startTimeMs);
    }

    private void send(String metricName, long value) {
        // Example: a duration taken 42 ms after construction, with path "/cart", logs
        // "DataStream.GetObservable=42 path=/cart". A null path drops the suffix.
        Log.d(TAG, metricName + "=" + value + (operationPath == null ? "" : " path=" + operationPath));
    }
}
