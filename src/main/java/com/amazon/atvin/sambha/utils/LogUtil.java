/*
 * Wraps android.util.Log and builds tags as MiniTV_ plus the class's simple name, for example
 * MiniTV_AppUtils for AppUtils.
 */
package com.amazon.atvin.sambha.utils;

import android.util.Log;

/**
 * Log helpers of the miniTV code; tags carry a common prefix.
 */
public final class LogUtil {
    private static final String PREFIX = "MiniTV_";

    private LogUtil() {
    }

    public static String makeLogTag(Class<?> cls) {
        return PREFIX + cls.getSimpleName();
    }

    public static void logd(String tag, String message) {
        Log.d(tag, message);
    }

    public static void loge(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Passing the throwable makes Log print its stack trace under the message.
     */
    public static void loge(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
