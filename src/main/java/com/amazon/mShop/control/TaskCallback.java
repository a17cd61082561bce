package com.amazon.mShop.control;

/**
 * Told how a task started through a controller ended.
 */
public interface TaskCallback {

    void onTaskCompleted();

    void onTaskFailed(Exception e);
}
