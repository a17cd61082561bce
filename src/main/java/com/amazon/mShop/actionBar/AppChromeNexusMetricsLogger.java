/*
 * Singleton that keeps the latest clicks in a list guarded by its own lock. Logging evicts the
 * oldest once the list is full, and getClicks returns a copy that callers can iterate without
 * holding the lock.
 */
package com.amazon.mShop.actionBar;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs the chrome's click and impression events; the latest are kept in memory.
 */
public class AppChromeNexusMetricsLogger {
    private static final String TAG = "AppChromeNexus";
    static final int MAX_EVENTS = 100;
    private static final AppChromeNexusMetricsLogger INSTANCE = new AppChromeNexusMetricsLogger();

    private final List<AppChromeNexusMetricEvent> mClicks = new ArrayList<>();

    public static AppChromeNexusMetricsLogger getInstance() {
        return INSTANCE;
    }

    public void logMetricsEventClick(AppChromeNexusMetricEvent event) {
        synchronized (mClicks) {
            // With 100 stored, the 101st click drops the first, so the list never holds more than
            // MAX_EVENTS.
            if (mClicks.size() == MAX_EVENTS) {
                mClicks.remove(0);
            }
            mClicks.add(event);
        }
        // Logged outside the lock, so logcat output does not hold up other callers.
        Log.d(TAG, "click " + event.getMetrics());
    }

    public List<AppChromeNexusMetricEvent> getClicks() {
        synchronized (mClicks) {
            return new ArrayList<>(mClicks);
        }
    }
}
