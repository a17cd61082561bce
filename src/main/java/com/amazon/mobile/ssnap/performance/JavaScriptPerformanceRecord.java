/*
 * A single performance message from a feature's script, tagged with its thread id. It is stamped
 * with the wall-clock time at which the record object was made.
 */
package com.amazon.mobile.ssnap.performance;

/**
 * A performance message logged by a feature's script, with the thread it arrived on.
 */
public class JavaScriptPerformanceRecord {
    private final int mThreadId;
    private final String mMessage;
    private final long mTimestampMs;

    public JavaScriptPerformanceRecord(int threadId, String message) {
        mThreadId = threadId;
        mMessage = message;
        // The time is taken when the record is constructed, not when the script produced the
        // message.
        mTimestampMs = System.currentTimeMillis();
    }

    public int getThreadId() {
        return mThreadId;
    }

    public String getMessage() {
        return mMessage;
    }

    public long getTimestampMs() {
        return mTimestampMs;
    }

    @Override
    public String toString() {
        // For example, "1000 [7] start" is time 1000, thread 7, message "start".
        return mTimestampMs + " [" + mThreadId + "] " + mMessage;
    }
}
