/*
 * Turns an AppError into a JSON event and hands it to the Logger service, tagged with the level
 * set beforehand through the chainable set call. The level is instance state: it starts at 0 and
 * applies to every later log until set again.
 */
package com.amazon.mobile.error.log;

import android.content.Context;
import android.util.Log;

import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.mls.api.loggers.Logger;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends app errors to the app's event logger, at a sampling level.
 */
public class AppErrorLogHandler {
    static final String SCHEMA_ID = "mobile.AppError.1";
    private static final String TAG = "AppErrorLogHandler";
    private int mLevel;

    /**
     * @param level how important the next logged errors are (1 highest)
     */
    public AppErrorLogHandler set(int level) {
        mLevel = level;
        return this;
    }

    public void log(AppError error, Context context) throws AppErrorLogException {
        // The warning is written even when no Logger service exists.
        Log.w(TAG, "level " + mLevel + " " + error);
        final Logger logger = ShopKitProvider.getServiceOrNull(Logger.class);
        // Without a Logger service the error is dropped silently rather than thrown.
        if (logger == null) {
            return;
        }
        try {
            // errorType and level are put after the details, so they overwrite detail entries with
            // the same names.
            final JSONObject payload = new JSONObject(error.getDetails())
                    .put("errorType", error.getErrorType())
                    .put("level", mLevel);
            logger.log(new JsonEvent(SCHEMA_ID, error.getProducerId(), payload));
        } catch (JSONException | RuntimeException e) {
            // Any JSON or runtime failure while building or sending the event is rethrown wrapped,
            // so callers catch one exception type.
            throw new AppErrorLogException("Could not log " + error.getErrorType(), e);
        }
    }
}
