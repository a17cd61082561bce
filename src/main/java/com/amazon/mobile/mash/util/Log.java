/*
 * Wraps android.util.Log: d and v write only while MASHDebug.isEnabled() is true, while i, w and
 * both forms of e always write.
 */
package com.amazon.mobile.mash.util;

/**
 * Logging of the web container; debug and verbose lines only in debug builds.
 */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String msg) {
        if (MASHDebug.isEnabled()) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (MASHDebug.isEnabled()) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    /**
     * String.valueOf turns a null message into the text "null" before it reaches android.util.Log.
     */
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, String.valueOf(msg), t);
    }
}
