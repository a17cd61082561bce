package com.amazon.platform.navigation.utilities;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A handler that keeps count of the work it has queued, so that work asked to run at once only
 * jumps the queue when nothing queued before it is still waiting.
 */
public class QueuedHandler {
    private final Handler mHandler;
    private final AtomicInteger mPending = new AtomicInteger();

    public QueuedHandler(Looper looper) {
        mHandler = new Handler(looper);
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0L);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mPending.incrementAndGet();
        mHandler.postDelayed(() -> {
            try {
                runnable.run();
            } finally {
                mPending.decrementAndGet();
            }
        }, delayMillis);
    }

    /**
     * Runs the work now when called on the handler's thread with nothing queued (as during app
     * start, when the first navigation group is made and selected); else queues it behind the rest.
     */
    public void runNowInAppStartOrPost(Runnable runnable) {
        if (Looper.myLooper() == mHandler.getLooper() && mPending.get() == 0) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
