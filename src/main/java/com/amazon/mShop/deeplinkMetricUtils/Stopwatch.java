package com.amazon.mShop.deeplinkMetricUtils;

import android.app.Activity;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the steps of one link's handling from the moment its activity was created.
 */
public class Stopwatch {
    private final long mCreatedAt;
    private final Map<String, Long> mStarts = new HashMap<>();
    private final Map<String, Long> mDurations = new HashMap<>();

    public Stopwatch(Activity activity) {
        mCreatedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void start(String name) {
        mStarts.put(name, SystemClock.elapsedRealtime());
    }

    /**
     * Ends the step; a step never started is timed from the activity's creation.
     */
    public synchronized long stop(String name) {
        final Long start = mStarts.remove(name);
        final long duration = SystemClock.elapsedRealtime() - (start == null ? mCreatedAt : start);
        mDurations.put(name, duration);
        return duration;
    }

    public synchronized Map<String, Long> getDurations() {
        return new HashMap<>(mDurations);
    }
}
