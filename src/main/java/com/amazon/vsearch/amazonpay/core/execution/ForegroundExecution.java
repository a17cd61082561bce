/*
 * Runs tasks on the main thread through one lazily created main-looper Handler, shared by the
 * whole process.
 */
package com.amazon.vsearch.amazonpay.core.execution;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs scan-and-pay work on the main thread: at once when already there, else posted.
 */
public final class ForegroundExecution {
    private static final ForegroundExecution HANDLER = new ForegroundExecution();
    private Handler mainHandler;

    private ForegroundExecution() {
    }

    public static ForegroundExecution handler() {
        return HANDLER;
    }

    public void runOnUIThread(Runnable task) {
        // On the main thread the task runs synchronously, before this method returns. From any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        // The handler is created once, under the lock, so two background threads cannot both
        // create one.
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }
}
