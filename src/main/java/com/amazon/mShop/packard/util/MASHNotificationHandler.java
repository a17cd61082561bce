package com.amazon.mShop.packard.util;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the MASH notifications that pages send to the app: the event type and its JSON detail.
 */
public class MASHNotificationHandler {
    private static final String TYPE_EXTRA = "type";
    private static final String DETAIL_EXTRA = "detail";

    public String getEventType(Intent intent) {
        return intent == null ? null : intent.getStringExtra(TYPE_EXTRA);
    }

    /** The event's detail, or an empty object when it has none or it is not JSON. */
    public JSONObject getDetail(Intent intent) {
        String detail = intent == null ? null : intent.getStringExtra(DETAIL_EXTRA);
        if (detail != null) {
            try {
                return new JSONObject(detail);
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
        return new JSONObject();
    }
}
