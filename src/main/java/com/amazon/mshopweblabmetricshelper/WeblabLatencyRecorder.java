/*
 * Reads the elapsed-realtime clock at construction, so elapsedNanos counts from creation,
 * including deep sleep, and each call gives the time so far.
 */
package com.amazon.mshopweblabmetricshelper;

import android.os.SystemClock;

/**
 * One measurement of a weblab operation, started when created.
 */
public final class WeblabLatencyRecorder {

    private final WeblabLatencyType mType;
    private final long mStartNanos = SystemClock.elapsedRealtimeNanos();

    WeblabLatencyRecorder(WeblabLatencyType type) {
        mType = type;
    }

    WeblabLatencyType getType() {
        return mType;
    }

    long elapsedNanos() {
        return SystemClock.elapsedRealtimeNanos() - mStartNanos;
    }
}
