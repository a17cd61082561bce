/*
 * Sends the web container's operational log lines to the app's event Logger as JSON events with
 * schema mash.OperationalLog.1 and producer mash, and writes every call to logcat first. The
 * single shared instance holds no state. recordLog only forwards to record.
 */
package com.amazon.mobile.mash.loggingframework;

import android.util.Log;

import com.amazon.mShop.loggingframework.api.MLFLogger;
import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.mls.api.loggers.Logger;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operational log of the web container, sent to the app's event logger.
 */
public final class MASHLogger implements MLFLogger {
    static final String SCHEMA_ID = "mash.OperationalLog.1";
    static final String PRODUCER_ID = "mash";
    private static final String TAG = "MASHLogger";
    private static final MASHLogger INSTANCE = new MASHLogger();

    private MASHLogger() {
    }

    public static MASHLogger getInstance() {
        return INSTANCE;
    }

    public void recordLog(String event, String tag, MLFLogger.MLFLogLevel level, Map<String, String> data) {
        record(event, tag, level, data);
    }

    @Override
    public void record(String message, String tag, MLFLogLevel level, Map<String, String> data) {
        Log.i(TAG, tag + " " + message + " " + level + " " + data);
        // The Logger service is looked up on each call. When it is absent, the line has only gone
        // to logcat.
        final Logger logger = ShopKitProvider.getServiceOrNull(Logger.class);
        if (logger == null) {
            return;
        }
        try {
            final JSONObject payload = new JSONObject()
                    .put("event", message)
                    .put("tag", tag)
                    .put("level", String.valueOf(level))
                    .put("data", data == null ? new JSONObject() : new JSONObject(data));
            logger.log(new JsonEvent(SCHEMA_ID, PRODUCER_ID, payload));
        } catch (JSONException e) {
            // If building the payload fails, the event is dropped and only this error is logged.
            Log.e(TAG, "Could not log " + message, e);
        }
    }
}
