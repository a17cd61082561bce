package com.amazon.mShop.csaError.logging;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

/**
 * Logs the app's errors as client-side analytics error events: the event (stack, message,
 * attribution, level) and its context, each as JSON.
 */
public final class CSAErrorLoggerImpl {
    private static final String TAG = "CSAErrorLogger";
    private static final CSAErrorLoggerImpl INSTANCE = new CSAErrorLoggerImpl();

    private CSAErrorLoggerImpl() {
    }

    public static CSAErrorLoggerImpl getInstance() {
        return INSTANCE;
    }

    public void logError(Map<String, Object> event, Map<String, Object> context) {
        Log.e(TAG, "error " + new JSONObject(event) + " context " + new JSONObject(context));
    }
}
