/*
 * A process-wide singleton that collects script performance records. Records are stored and
 * written to the debug log only while the build is a debug build, and isEnabled checks this on
 * every call. Nothing in the class removes records.
 */
package com.amazon.mobile.ssnap.performance;

import com.amazon.mShop.util.DebugUtil;
import com.amazon.mobile.ssnap.debug.Debuggability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the performance records of the features' scripts. Logging is on in debug builds only.
 */
public final class PerformanceLoggerProvider {
    private static final String TAG = "SsnapPerformance";
    private static final PerformanceLoggerProvider INSTANCE = new PerformanceLoggerProvider();

    private final Debuggability mDebuggability = new Debuggability();
    /**
     * A synchronized list, so logEvent may be called from several threads at once.
     */
    private final List<JavaScriptPerformanceRecord> mRecords = Collections.synchronizedList(new ArrayList<>());

    private PerformanceLoggerProvider() {
    }

    public static PerformanceLoggerProvider getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return mDebuggability.isDebugBuild();
    }

    public void logEvent(JavaScriptPerformanceRecord record) {
        // In a non-debug build the record is dropped without being stored or logged.
        if (!isEnabled()) {
            return;
        }
        mRecords.add(record);
        DebugUtil.Log.d(TAG, record.toString());
    }

    public List<JavaScriptPerformanceRecord> getRecords() {
        // Copying the list iterates over it, and a synchronizedList needs the caller to hold its
        // lock while iterating. The caller gets a snapshot that later adds do not change.
        synchronized (mRecords) {
            return new ArrayList<>(mRecords);
        }
    }
}
