/*
 * Places a fixed, named mark on the start-up latency logger when the task runs.
 */
package com.amazon.mShop.splashscreen.stagedTask;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.latency.StartupLatencyLogger;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Marks the creation of the launcher for the web page timings.
 */
public class MASHMarkStartupActivityCreateStagedTask extends StagedTask {

    @Override
    protected void apply(StagedTaskContext context) {
        // The mark name is fixed, so each run records the same event name.
        ShopKitProvider.getService(StartupLatencyLogger.class).mark("MASH.StartupActivity.onCreate", false);
    }
}
