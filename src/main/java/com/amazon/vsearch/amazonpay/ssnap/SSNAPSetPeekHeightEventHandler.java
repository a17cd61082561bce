/*
 * Dispatcher listener that reacts to one event name. It reads pixelOffset and showArrow from the
 * event's JSON data and applies both to the SsnapDispatchedEventsHandler on the UI thread.
 */
package com.amazon.vsearch.amazonpay.ssnap;

import android.app.Activity;

import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.vsearch.amazonpay.helpers.SsnapDispatchedEventsHandler;

import org.json.JSONObject;

/**
 * The recents drawer's React Native view tells the scanner how much taller the drawer must open
 * ("pixelOffset") and whether to show the drawer's arrow ("showArrow").
 */
public class SSNAPSetPeekHeightEventHandler implements Dispatcher.Listener {
    private final SsnapDispatchedEventsHandler handler;
    private final Activity activity;
    private final String eventName;

    public SSNAPSetPeekHeightEventHandler(SsnapDispatchedEventsHandler handler, Activity activity,
            Dispatcher dispatcher, String eventName) {
        this.handler = handler;
        this.activity = activity;
        this.eventName = eventName;
    }

    @Override
    public void onDispatchEvent(Dispatcher.Event event) {
        // Events with other names are ignored, and so is every event when the activity is null,
        // because the UI-thread hop needs the activity.
        if (!eventName.equals(event.getName()) || activity == null) {
            return;
        }
        JSONObject data = event.getData();
        // Missing data or keys default to offset 0 with the arrow shown. For example
        // {"pixelOffset":40} gives 40 and true.
        int pixelOffset = data == null ? 0 : data.optInt("pixelOffset", 0);
        boolean showArrow = data == null || data.optBoolean("showArrow", true);
        activity.runOnUiThread(() -> {
            handler.setDrawerOpenHeightByPixelOffset(pixelOffset);
            handler.setBottomSheetArrowVisibility(showArrow);
        });
    }
}
