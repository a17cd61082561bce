package com.amazon.mShop.android.staged.appStart;

import android.util.Log;

import com.amazon.mShop.android.staged.appStart.dependency.DependencyErrorHandling;
import com.amazon.mShop.android.staged.appStart.exception.LoggingTaskExceptionHandler;
import com.amazon.mShop.android.staged.appStart.exception.TaskExceptionHandler;
import com.amazon.mShop.latency.EventLogger;
import com.amazon.mShop.latency.StartupLatencyLogger;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A step of an app-start stage. run() applies it on the calling thread, runAsync() and
 * callAsyncAsFuture() on the start-up executor. Each run is timed under "stage.taskID" when
 * latency is tracked. A task may wait for another task class of the same stage to complete
 * first; when that task fails (or does not complete within the timeout) the DependencyErrorHandling
 * decides whether this one still runs. Without an exception handler a failure propagates from
 * run(); an asynchronous failure is logged.
 */
public abstract class StagedTask {

    private static final String TAG = "StagedTask";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        final Thread thread = new Thread(runnable, "StagedTask");
        thread.setDaemon(true);
        return thread;
    });

    /** Completion of each task class per stage: true when it succeeded. */
    private static final Map<String, CompletableFuture<Boolean>> COMPLETIONS = new ConcurrentHashMap<>();

    private TaskExceptionHandler mExceptionHandler;
    private Class<?> mDependency;
    private DependencyErrorHandling mDependencyErrorHandling = DependencyErrorHandling.IGNORE;
    private long mDependencyTimeoutMillis = -1;

    protected abstract void apply(StagedTaskContext context);

    protected String getTaskID() {
        return getClass().getSimpleName();
    }

    protected boolean isLatencyTracked() {
        return true;
    }

    public StagedTask withTaskExceptionHandler(TaskExceptionHandler handler) {
        mExceptionHandler = handler;
        return this;
    }

    public StagedTask withBuildInTaskExceptionHandler() {
        return withTaskExceptionHandler(new LoggingTaskExceptionHandler());
    }

    /** Runs this task only after the task of the given class completes in the stage. */
    public StagedTask afterATaskCompletion(String stage, Class<? extends StagedTask> dependency,
            DependencyErrorHandling errorHandling) {
        return afterATaskCompletionWithTimeout(stage, dependency, errorHandling, -1);
    }

    /** As afterATaskCompletion, waiting at most timeoutMillis for the dependency. */
    public StagedTask afterATaskCompletionWithTimeout(String stage, Class<? extends StagedTask> dependency,
            DependencyErrorHandling errorHandling, long timeoutMillis) {
        mDependency = dependency;
        mDependencyErrorHandling = errorHandling;
        mDependencyTimeoutMillis = timeoutMillis;
        return this;
    }

    public void run(String stage, StagedTaskContext context, StartupLatencyLogger logger) {
        begin(stage, getClass());
        execute(stage, context, logger, mExceptionHandler);
    }

    public void runAsync(String stage, StagedTaskContext context, StartupLatencyLogger logger) {
        callAsyncAsFuture(stage, context, logger);
    }

    public Future<Void> callAsyncAsFuture(final String stage, final StagedTaskContext context,
            final StartupLatencyLogger logger) {
        final TaskExceptionHandler handler = mExceptionHandler != null ? mExceptionHandler
                : new LoggingTaskExceptionHandler();
        begin(stage, getClass());
        return EXECUTOR.submit(() -> {
            execute(stage, context, logger, handler);
            return null;
        });
    }

    /** Whether the task class completed successfully in the stage (false while pending). */
    public static boolean hasCompleted(String stage, Class<? extends StagedTask> taskClass) {
        final CompletableFuture<Boolean> completion = COMPLETIONS.get(key(stage, taskClass));
        return completion != null && completion.isDone() && completion.getNow(false);
    }

    private void execute(String stage, StagedTaskContext context, StartupLatencyLogger logger,
            TaskExceptionHandler handler) {
        final CompletableFuture<Boolean> completion = completion(stage, getClass());
        if (mDependency != null && !dependencyAllows(stage)) {
            Log.w(TAG, getTaskID() + " skipped: " + mDependency.getSimpleName() + " did not complete");
            completion.complete(false);
            return;
        }
        final EventLogger.Event event = isLatencyTracked() && logger != null
                ? logger.start(stage + "." + getTaskID()) : null;
        try {
            apply(context);
            completion.complete(true);
        } catch (RuntimeException | Error e) {
            completion.complete(false);
            if (handler == null) {
                throw e;
            }
            handler.handleException(getTaskID(), e);
        } finally {
            if (event != null) {
                event.end();
            }
        }
    }

    private boolean dependencyAllows(String stage) {
        final CompletableFuture<Boolean> dependency = completion(stage, mDependency);
        boolean succeeded;
        try {
            succeeded = mDependencyTimeoutMillis < 0 ? dependency.get()
                    : dependency.get(mDependencyTimeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | ExecutionException e) {
            succeeded = false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            succeeded = false;
        }
        return succeeded || mDependencyErrorHandling == DependencyErrorHandling.IGNORE;
    }

    /** A task run again in a stage (a new start in the same process) gets a fresh completion. */
    private static void begin(String stage, Class<?> taskClass) {
        COMPLETIONS.compute(key(stage, taskClass),
                (k, old) -> old == null || old.isDone() ? new CompletableFuture<>() : old);
    }

    private static CompletableFuture<Boolean> completion(String stage, Class<?> taskClass) {
        return COMPLETIONS.computeIfAbsent(key(stage, taskClass), k -> new CompletableFuture<>());
    }

    private static String key(String stage, Class<?> taskClass) {
        return stage + "/" + taskClass.getName();
    }
}
