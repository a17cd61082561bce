package com.amazon.mShop.payments.reactnative.tapandpaysdk.util;

import com.amazon.mShop.payments.reactnative.tapandpaysdk.ErrorScreenPayload;

import org.json.JSONObject;

/**
 * Picks the error screen text for an error code from the request's "errorCodes" configuration
 * ({code: {title, message}}), falling back to its "DEFAULT" entry.
 */
public final class ErrorScreenHelper {
    private static final ErrorScreenHelper INSTANCE = new ErrorScreenHelper();

    private ErrorScreenHelper() {
    }

    public static ErrorScreenHelper getInstance() {
        return INSTANCE;
    }

    public ErrorScreenPayload getErrorPayloadWithErrorCode(String errorCode, JSONObject errorScreenConfiguration) {
        JSONObject entry = null;
        if (errorScreenConfiguration != null) {
            entry = errorScreenConfiguration.optJSONObject(errorCode);
            if (entry == null) {
                entry = errorScreenConfiguration.optJSONObject("DEFAULT");
            }
        }
        if (entry == null) {
            return new ErrorScreenPayload(null, null);
        }
        return new ErrorScreenPayload(entry.optString("title", null), entry.optString("message", null));
    }
}
