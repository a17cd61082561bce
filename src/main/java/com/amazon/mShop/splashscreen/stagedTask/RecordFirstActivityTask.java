/*
 * Passes the launcher and its saved state to the start-up time detector.
 */
package com.amazon.mShop.splashscreen.stagedTask;

import android.os.Bundle;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.startup.latency.UserStartupTimeDetector;

/**
 * Records the launcher as the first activity of the process.
 */
public class RecordFirstActivityTask extends StagedTask {

    @Override
    protected void apply(StagedTaskContext context) {
        // The context value stored under savedInstanceState is cast to Bundle, so it must be a
        // Bundle or null.
        UserStartupTimeDetector.getInstance().processFirstActivityCreated(context.getActivity(),
                (Bundle) context.get("savedInstanceState"));
    }
}
