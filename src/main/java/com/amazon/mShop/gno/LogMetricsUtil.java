package com.amazon.mShop.gno;

import android.util.Log;

import com.amazon.mShop.AmazonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs the chrome's ref markers (clickstream tags) and timer metrics. The latest records are kept
 * in memory as well as written to the log.
 */
public class LogMetricsUtil {
    private static final String TAG = "LogMetricsUtil";
    static final int MAX_RECORDS = 200;
    private static final LogMetricsUtil INSTANCE = new LogMetricsUtil();

    private final List<String> mRecords = new ArrayList<>();

    public static LogMetricsUtil getInstance() {
        return INSTANCE;
    }

    public void logRefMarker(String refMarker) {
        logRefMarker(refMarker, null, false);
    }

    /**
     * @param contentType the page type the marker was seen on, or null
     * @param immediate   whether the marker is sent at once rather than batched
     */
    public void logRefMarker(String refMarker, String contentType, boolean immediate) {
        record("ref " + refMarker + (contentType == null ? "" : " @" + contentType));
    }

    /** The top search box was focused, on the page the activity shows. */
    public void logNavSearchFocusedMetricWithTabs(AmazonActivity activity) {
        logRefMarker("nav_c_sf", activity.getContentType(), true);
    }

    public void logTimerMetric(String name, long millis) {
        record("timer " + name + "=" + millis + "ms");
    }

    /** The kept records, oldest first. */
    public List<String> getRecords() {
        synchronized (mRecords) {
            return new ArrayList<>(mRecords);
        }
    }

    private void record(String entry) {
        synchronized (mRecords) {
            if (mRecords.size() == MAX_RECORDS) {
                mRecords.remove(0);
            }
            mRecords.add(entry);
        }
        Log.d(TAG, entry);
    }
}
