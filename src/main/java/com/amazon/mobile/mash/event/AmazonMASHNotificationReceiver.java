package com.amazon.mobile.mash.event;

import android.content.IntentFilter;

/**
 * MASH events (events of web pages and of the app's chrome, carrying a "type" and a JSON
 * "detail") go round the app as local broadcasts with this action.
 */
public final class AmazonMASHNotificationReceiver {
    public static final String MASH_EVENT_ACTION = "com.amazon.mobile.mash.MASHEvent";

    public static final IntentFilter MASH_EVENT_INTENT_FILTER = new IntentFilter(MASH_EVENT_ACTION);

    private AmazonMASHNotificationReceiver() {
    }
}
