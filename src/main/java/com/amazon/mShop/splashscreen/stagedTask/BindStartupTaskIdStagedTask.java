package com.amazon.mShop.splashscreen.stagedTask;

import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;

/**
 * Binds the start to the task (back stack) of the launcher, so later steps know which task the
 * start opened.
 */
public class BindStartupTaskIdStagedTask extends StagedTask {

    private static volatile int sStartupTaskId = -1;

    @Override
    protected void apply(StagedTaskContext context) {
        sStartupTaskId = context.getActivity().getTaskId();
    }

    /** The task id of the start, or -1 before it was bound. */
    public static int getStartupTaskId() {
        return sStartupTaskId;
    }
}
