// Stand-in for the crash manager client library, which no registry serves. Caught exceptions
// are logged and kept in memory (getCaughtExceptions); nothing is uploaded.
package com.amazon.device.crashmanager;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CrashDetectionHelper {
    private static final String TAG = "CrashDetectionHelper";
    private static final CrashDetectionHelper INSTANCE = new CrashDetectionHelper();

    private final List<Throwable> caught = Collections.synchronizedList(new ArrayList<>());

    private CrashDetectionHelper() {
    }

    public static CrashDetectionHelper getInstance() {
        return INSTANCE;
    }

    public void caughtException(final Throwable throwable) {
        Log.w(TAG, "caught exception reported", throwable);
        caught.add(throwable);
    }

    public List<Throwable> getCaughtExceptions() {
        synchronized (caught) {
            return new ArrayList<>(caught);
        }
    }
}
