package com.amazon.mShop.android.staged.appStart.exception;

/**
 * Swallows the exceptions of a staged task.
 */
public class NoOpTaskExceptionHandler implements TaskExceptionHandler {

    @Override
    public void handleException(String taskId, Throwable throwable) {
    }
}
