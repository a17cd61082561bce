package com.amazon.vsearch.amazonpay.ssnap;

import android.app.Activity;

import com.amazon.mobile.ssnap.api.Dispatcher;

/**
 * The recents drawer's React Native view asks to leave the scanner: the scanner's activity
 * goes back.
 */
public class SSNAPPopToRootEventHandler implements Dispatcher.Listener {
    private final Activity activity;
    private final String eventName;

    public SSNAPPopToRootEventHandler(Activity activity, Dispatcher dispatcher, String eventName) {
        this.activity = activity;
        this.eventName = eventName;
    }

    @Override
    public void onDispatchEvent(Dispatcher.Event event) {
        if (eventName.equals(event.getName()) && activity != null) {
            activity.runOnUiThread(activity::onBackPressed);
        }
    }
}
