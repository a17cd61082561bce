package com.amazon.mobile.ssnap.tasks;

import bolts.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the feature host.
 */
public final class SsnapTask {
    private static final ExecutorService METRICS_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ssnap-metrics");
        thread.setDaemon(true);
        return thread;
    });

    private SsnapTask() {
    }

    /** Runs metrics work on the host's metrics thread, in the order given. */
    public static <T> Task<T> callInBackgroundforMetrics(Callable<T> callable) {
        return Task.call(callable, METRICS_EXECUTOR);
    }
}
