/*
 * Package-private pass-through to android.util.Log, so the data stream code logs through one
 * class; each method forwards its arguments unchanged.
 */
package com.amazon.appflow.datastream.react;

import android.util.Log;

/**
 * Log of the data stream modules.
 */
final class AAPILog {
    private AAPILog() {
    }

    static void d(String tag, String message) {
        Log.d(tag, message);
    }

    static void i(String tag, String message) {
        Log.i(tag, message);
    }

    static void e(String tag, String message) {
        Log.e(tag, message);
    }

    static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
