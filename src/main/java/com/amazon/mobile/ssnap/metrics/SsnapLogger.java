/*
 * Writes each operational log line twice: once to the local log, and once as a JSON event under a
 * fixed schema and producer id on the app's event logger. It is injected as a singleton.
 */
package com.amazon.mobile.ssnap.metrics;

import com.amazon.mShop.loggingframework.api.MLFLogger;
import com.amazon.mls.api.LoggingApi;
import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.platform.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Operational log of the feature host, sent to the app's event logger.
 */
@Singleton
public class SsnapLogger implements MLFLogger {
    static final String SCHEMA_ID = "ssnap.OperationalLog.1";
    static final String PRODUCER_ID = "ssnap";
    private static final String TAG = "SsnapLogger";

    @Inject
    public SsnapLogger() {
    }

    @Override
    public void record(String message, String tag, MLFLogLevel level, Map<String, String> data) {
        Log.i(TAG, tag + " " + message + " " + level + " " + data);
        try {
            final JSONObject payload = new JSONObject()
                    .put("event", message)
                    .put("tag", tag)
                    .put("level", String.valueOf(level))
                    .put("data", data == null ? new JSONObject() : new JSONObject(data));
            LoggingApi.getLogger().log(new JsonEvent(SCHEMA_ID, PRODUCER_ID, payload));
        } catch (JSONException e) {
            Log.e(TAG, "Could not log " + message, e);
        }
    }
}
