/*
 * Holds one fixed thread pool that all of secure storage's background work shares, handed out by
 * handler().
 */
package com.amazon.mShop.securestorage.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker pool of secure storage (parallel decryption, last-interacted updates).
 */
public final class BackgroundExecution {
    /**
     * At least two threads: one core gives 2 and eight cores give 8; the threads are daemons, so
     * they do not keep the process alive.
     */
    private static final ExecutorService HANDLER = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), runnable -> {
                final Thread thread = new Thread(runnable, "SecureStorageWorker");
                thread.setDaemon(true);
                return thread;
            });

    private BackgroundExecution() {
    }

    public static ExecutorService handler() {
        return HANDLER;
    }
}
