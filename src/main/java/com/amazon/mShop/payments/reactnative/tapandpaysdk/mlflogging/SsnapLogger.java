package com.amazon.mShop.payments.reactnative.tapandpaysdk.mlflogging;

import android.util.Log;

/**
 * Publishes the log lines that come back with each SDK reply, under the reply's tag, action and
 * feature.
 */
public final class SsnapLogger {
    private static final String TAG = "TapAndPaySsnapLogger";
    private static final SsnapLogger INSTANCE = new SsnapLogger();

    private SsnapLogger() {
    }

    public static SsnapLogger getInstance() {
        return INSTANCE;
    }

    public void publishLog(String logs, String tagName, String action, String featureName) {
        Log.i(TAG, featureName + "|" + action + "|" + tagName + "|" + logs);
    }
}
