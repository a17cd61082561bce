package com.amazon.mobile.mash.api;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mobile.mash.event.AmazonMASHNotificationReceiver;

import org.json.JSONObject;

/**
 * Sends a MASH event of the app to its listeners in the app: a local broadcast with the event's
 * "type" and its JSON "detail".
 */
public final class MASHEventPlugin {
    private MASHEventPlugin() {
    }

    public static void sendMASHEventBroadcast(String type, JSONObject detail, Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(AmazonMASHNotificationReceiver.MASH_EVENT_ACTION).putExtra("type", type);
        if (detail != null) {
            intent.putExtra("detail", detail.toString());
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
