package com.amazon.mobile.smash.ext.diagnosticsplatform.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error answers to the page.
 */
public final class CallbackUtils {

    private CallbackUtils() {
    }

    /** {"errorMessage": message, "exception": exception class} */
    public static JSONObject createErrorCallbackWithException(String message, String exceptionClass) {
        JSONObject error = new JSONObject();
        try {
            error.put("errorMessage", message);
            error.put("exception", exceptionClass);
        } catch (JSONException e) {
            // Both values are strings, which JSONObject always takes.
        }
        return error;
    }
}
