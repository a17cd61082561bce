package com.amazon.appflow.datastream.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the data streams: requests and entity notifications run off the main thread.
 */
public final class ThreadUtils {
    public static final Executor asyncExecutor = createAsyncExecutor();

    private ThreadUtils() {
    }

    private static ExecutorService createAsyncExecutor() {
        return Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "DataStreamAsync");
            thread.setDaemon(true);
            return thread;
        });
    }
}
