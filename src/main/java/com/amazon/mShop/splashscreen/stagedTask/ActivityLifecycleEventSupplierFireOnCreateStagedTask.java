package com.amazon.mShop.splashscreen.stagedTask;

import com.amazon.mShop.AmazonApplication;
import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;

/**
 * Tells the activity lifecycle listeners of the app that the launcher activity was created.
 */
public class ActivityLifecycleEventSupplierFireOnCreateStagedTask extends StagedTask {

    @Override
    protected void apply(StagedTaskContext context) {
        AmazonApplication.getActivityLifecycleEventSupplier().fireOnCreate(context.getActivity());
    }
}
