package com.amazon.mshop.core.features.applicationinformation;

import android.os.Process;
import android.os.SystemClock;

/**
 * The start times of the process and of the app's main start (Application creation), on the
 * boot clock and since 1970.
 */
public enum AppStartInformationInstance {
    INSTANCE;

    private volatile long mAppMainStartTimeSinceBoot;
    private volatile long mAppMainStartTimeSince1970;

    public void setAppMainStartTimeSinceBoot(long time) {
        mAppMainStartTimeSinceBoot = time;
    }

    public void setAppMainStartTimeSince1970(long time) {
        mAppMainStartTimeSince1970 = time;
    }

    public long getAppMainStartTimeSinceBoot() {
        return mAppMainStartTimeSinceBoot;
    }

    public long getAppMainStartTimeSince1970() {
        return mAppMainStartTimeSince1970;
    }

    /** When the process started, on the boot clock. */
    public long getProcessStartTime() {
        return Process.getStartElapsedRealtime();
    }

    /** When the process started, since 1970. */
    public long getProcessStartTimeSince1970() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - getProcessStartTime());
    }
}
