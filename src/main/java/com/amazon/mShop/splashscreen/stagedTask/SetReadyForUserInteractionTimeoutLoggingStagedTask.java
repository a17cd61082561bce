package com.amazon.mShop.splashscreen.stagedTask;

import android.os.Handler;
import android.os.Looper;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.mShop.startup.AppStartTimeline;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Marks a timeout on the start-up timings when the app is not ready for user interaction
 * {@value #TIMEOUT_MILLIS} ms after the launcher was created, so the timings of a stuck start
 * are still kept.
 */
public class SetReadyForUserInteractionTimeoutLoggingStagedTask extends StagedTask {

    static final long TIMEOUT_MILLIS = 30000L;
    static final String TIMEOUT_MARK = "ReadyForUserInteraction.timeout";

    @Override
    protected void apply(StagedTaskContext context) {
        final StartupLatencyLogger logger = ShopKitProvider.getService(StartupLatencyLogger.class);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!AppStartTimeline.isIsAppReadyForUserInteraction()) {
                logger.mark(TIMEOUT_MARK, true);
            }
        }, TIMEOUT_MILLIS);
    }
}
