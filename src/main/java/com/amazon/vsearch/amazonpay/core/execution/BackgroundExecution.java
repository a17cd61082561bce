/*
 * A single process-wide cached thread pool that runs submitted tasks on daemon threads named
 * scan-and-pay.
 */
package com.amazon.vsearch.amazonpay.core.execution;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs scan-and-pay work off the main thread.
 */
public final class BackgroundExecution {
    private static final BackgroundExecution HANDLER = new BackgroundExecution();
    /**
     * Daemon threads do not keep the process alive. The cached pool reuses idle threads and
     * creates new ones on demand.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "scan-and-pay");
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecution() {
    }

    public static BackgroundExecution handler() {
        return HANDLER;
    }

    public void perform(Runnable task) {
        // Returns at once; the task runs later on a pool thread.
        executor.execute(task);
    }
}
