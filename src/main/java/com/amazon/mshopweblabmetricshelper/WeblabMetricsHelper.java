/*
 * startRecordingLatency only creates a recorder; stopRecordingLatency adds its elapsed time to the
 * totals for its type under a lock. A null recorder is ignored.
 */
package com.amazon.mshopweblabmetricshelper;

import java.util.EnumMap;
import java.util.Map;

/**
 * Measures weblab operations: count and total time per kind of operation.
 */
public class WeblabMetricsHelper {

    /**
     * Per type, slot 0 counts stopped measurements and slot 1 sums their nanoseconds; e.g. stops
     * of 3 ms and 5 ms give {2, 8000000}.
     */
    private final Map<WeblabLatencyType, long[]> mTotals = new EnumMap<>(WeblabLatencyType.class);

    public WeblabLatencyRecorder startRecordingLatency(WeblabLatencyType type) {
        return new WeblabLatencyRecorder(type);
    }

    public void stopRecordingLatency(WeblabLatencyRecorder recorder) {
        if (recorder == null) {
            return;
        }
        final long elapsed = recorder.elapsedNanos();
        synchronized (mTotals) {
            final long[] total = mTotals.computeIfAbsent(recorder.getType(), t -> new long[2]);
            total[0]++;
            total[1] += elapsed;
        }
    }
}
