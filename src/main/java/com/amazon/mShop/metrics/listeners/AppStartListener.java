package com.amazon.mShop.metrics.listeners;

import android.content.Context;

import com.amazon.mShop.appSize.AppSizeRecorder;
import com.amazon.mShop.startup.AppStartupListener;

/**
 * Startup listener of the metrics plugin (point com.amazon.mShop.android.startup.events): once the
 * app has started it records the app-size metrics (at most once a day, where the marketplace
 * enables them).
 */
public class AppStartListener implements AppStartupListener {

    @Override
    public void onAppStartup(final Context context) {
        new AppSizeRecorder().recordAppSizeMetrics();
    }
}
