package com.amazon.mShop.android.staged.appStart.exception;

/**
 * Handles an exception thrown by a staged task instead of letting it propagate.
 */
public interface TaskExceptionHandler {

    void handleException(String taskId, Throwable throwable);
}
