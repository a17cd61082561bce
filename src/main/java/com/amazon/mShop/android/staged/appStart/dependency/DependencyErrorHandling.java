package com.amazon.mShop.android.staged.appStart.dependency;

/**
 * What a task does when the task it waits for failed or did not complete in time.
 */
public enum DependencyErrorHandling {
    /** The task does not run. */
    NO_OPERATION,
    /** The task runs anyway. */
    IGNORE
}
