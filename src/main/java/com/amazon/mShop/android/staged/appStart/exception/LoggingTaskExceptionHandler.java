package com.amazon.mShop.android.staged.appStart.exception;

import android.util.Log;

/**
 * The built-in handler: logs the exception of a staged task and goes on.
 */
public class LoggingTaskExceptionHandler implements TaskExceptionHandler {

    private static final String TAG = "StagedTask";

    @Override
    public void handleException(String taskId, Throwable throwable) {
        Log.e(TAG, "Staged task " + taskId + " failed", throwable);
    }
}
