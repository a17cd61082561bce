package com.amazon.mshop.f3.storefinder.utils;

import android.util.Log;

import com.amazon.mshop.f3.storefinder.dependencies.NexusServiceWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The store finder's log: each line goes to the device log and to the debug lines of the current
 * workflow run (cleared when a run starts); errors are also sent to Nexus.
 */
public final class F3SLogger {
    private static final List<String> DEBUG_LOGS = new ArrayList<>();

    private F3SLogger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
        addDebugLog(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
        addDebugLog(tag, message);
    }

    public static void e(String tag, String message, Exception exception, String errorContext) {
        Log.e(tag, message, exception);
        addDebugLog(tag, message);
        try {
            NexusServiceWrapper.getInstance().recordNexusErrorEvent(tag, message, errorContext);
        } catch (Exception nexusException) {
            Log.e(tag, "Could not record the error event", nexusException);
        }
    }

    public static void clearDebugLogs() {
        synchronized (DEBUG_LOGS) {
            DEBUG_LOGS.clear();
        }
    }

    private static void addDebugLog(String tag, String message) {
        synchronized (DEBUG_LOGS) {
            DEBUG_LOGS.add(tag + ": " + message);
        }
    }
}
