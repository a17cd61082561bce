package com.amazon.mShop.splashscreen.stagedTask;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;

/**
 * On a cool start, creates the remaining navigation listeners off the main thread (loading and
 * initializing their classes), so the first navigation does not wait for them.
 */
public class InvokeNavigationListenersOnWorkerThreadForCoolStartStagedTask extends StagedTask {

    @Override
    protected void apply(StagedTaskContext context) {
        new ExecutableFactory<Object>(InvokeNecessaryNavigationListenersOnMainThreadForCoolStartStagedTask.NAVIGATION_LISTENERS,
                "class").getExecutables(RegistryFactory.getRegistry());
    }
}
