/*
 * Runs library tasks one at a time on a single daemon worker thread and blocks the caller until
 * the result arrives or the timeout passes. The singleton returned by init() owns the executor, so
 * tasks from all callers queue behind each other in submit order. Failures are mapped onto
 * exception types by their cause.
 */
package com.amazon.mshopap4androidclientlibrary.process;

import com.amazon.mshopap4androidclientlibrary.exception.NonRetryableException;
import com.amazon.mshopap4androidclientlibrary.exception.RetryableException;
import com.amazon.mshopap4androidclientlibrary.model.ErrorCode;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs a task of the library on a background thread and waits for its result.
 */
public final class BackgroundThread {
    private static final BackgroundThread INSTANCE = new BackgroundThread();
    /**
     * A daemon thread never keeps the process alive. With one thread, a long task delays every
     * task queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AP4BackgroundThread");
        t.setDaemon(true);
        return t;
    });

    private BackgroundThread() {
    }

    public static BackgroundThread init() {
        return INSTANCE;
    }

    /**
     * Runs the task and waits up to timeoutMillis; the task's own secure-storage exceptions are
     * rethrown as they are, a timeout is retryable, any other failure is not.
     */
    public <T> T performAndGet(Callable<T> task, long timeoutMillis) throws RetryableException, NonRetryableException,
            com.amazon.mShop.securestorage.RetryableException, com.amazon.mShop.securestorage.NonRetryableException {
        Future<T> future = executor.submit(task);
        try {
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // cancel(true) interrupts the worker, so the next queued task can start once the stuck
            // one reacts to the interrupt; the caller still gets a TIMEOUT failure.
            future.cancel(true);
            throw new RetryableException("Background task timed out", ErrorCode.TIMEOUT, e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get() cleared, so code further up the stack still
            // sees the interruption.
            Thread.currentThread().interrupt();
            throw new RetryableException("Background task interrupted", ErrorCode.INTERNAL_ISSUE, e);
        } catch (ExecutionException e) {
            // ExecutionException wraps what the task threw. Secure-storage exceptions pass through
            // unwrapped, so callers keep their retry meaning; anything else becomes
            // INTERNAL_ISSUE.
            Throwable cause = e.getCause();
            if (cause instanceof com.amazon.mShop.securestorage.RetryableException) {
                throw (com.amazon.mShop.securestorage.RetryableException) cause;
            }
            if (cause instanceof com.amazon.mShop.securestorage.NonRetryableException) {
                throw (com.amazon.mShop.securestorage.NonRetryableException) cause;
            }
            throw new NonRetryableException("Background task failed", ErrorCode.INTERNAL_ISSUE, cause);
        }
    }
}
