/*
 * Keeps one process-wide timeline of named marks: start() resets the origin and clears old marks,
 * mark(name) stores the milliseconds since that origin, and getMarks() returns a copy in insertion
 * order. All three methods lock the single instance, so a mark never interleaves with a reset.
 */
package com.amazon.mShop.ntl;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Marks the steps of a transition between screens, with the time since the transition began.
 */
public final class NativeTransitionLatencyLogger {
    private static final NativeTransitionLatencyLogger INSTANCE = new NativeTransitionLatencyLogger();
    /**
     * Before the first start() the origin is the time the class was initialized.
     */
    private long mStart = SystemClock.elapsedRealtime();
    private final Map<String, Long> mMarks = new LinkedHashMap<>();

    private NativeTransitionLatencyLogger() {
    }

    public static NativeTransitionLatencyLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        mStart = SystemClock.elapsedRealtime();
        mMarks.clear();
    }

    public synchronized void mark(String name) {
        // Marking a name again replaces its time but keeps its first position in the order.
        mMarks.put(name, SystemClock.elapsedRealtime() - mStart);
    }

    public synchronized Map<String, Long> getMarks() {
        return new LinkedHashMap<>(mMarks);
    }
}
