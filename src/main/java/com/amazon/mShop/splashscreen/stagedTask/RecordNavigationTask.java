package com.amazon.mShop.splashscreen.stagedTask;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.platform.navigation.util.useraction.UserActionTimeProvider;

/**
 * Records the launch as the user's action: the time the user navigated into the app.
 */
public class RecordNavigationTask extends StagedTask {

    @Override
    protected void apply(StagedTaskContext context) {
        UserActionTimeProvider.setUserActionTime(System.currentTimeMillis());
    }
}
