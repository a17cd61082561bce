/*
 * Sends an in-process broadcast that carries an event name and, when given, its JSON data as a
 * string and a source tag. Only receivers registered with the app's LocalBroadcastManager for this
 * action receive it. The extra names are public so receivers can read them.
 */
package com.amazon.vsearch.lens.mshop.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

/**
 * Broadcasts a MASH event (e.g. "appOverlays.Hide") inside the app, as web pages do, for the
 * chrome parts that react to them.
 */
public final class MashEventBroadcastUtil {
    public static final String ACTION_MASH_EVENT = "com.amazon.mobile.mash.MASHEvent";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_SOURCE = "source";

    private MashEventBroadcastUtil() {
    }

    public static void sendMASHEventBroadcast(String event, JSONObject data, Context context, String source) {
        // Without a context there is no broadcast manager to reach, so the event is dropped
        // silently.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_MASH_EVENT).putExtra(EXTRA_EVENT, event);
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data.toString());
        }
        if (source != null) {
            intent.putExtra(EXTRA_SOURCE, source);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
