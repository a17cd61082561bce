/*
 * getInstance lazily builds one scheduler that wraps a detector, which gets its reporter, strategy
 * and context service through a dependencies object. Checks run as runnables on a main-thread
 * handler. At most one is pending, because each schedule cancels the previous one first. The
 * detector is given the scheduler back, so it can reschedule itself while keeping the first
 * schedule time.
 */
package com.amazon.mShop.blankdetection;

import android.os.Handler;
import android.os.Looper;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.blankdetection.api.BlankDetectionStrategy;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Runs {@link BlankDetector#detect} on the main thread a while after a screen changed; a new
 * change cancels the check still pending.
 */
class BlankDetectionScheduler {
    /** Time a page gets to draw before the first check. */
    static final long FIRST_CHECK_DELAY_MILLIS = 2000;

    /**
     * Created and read only inside the synchronized getInstance.
     */
    private static BlankDetectionScheduler sInstance;

    /**
     * The main looper makes checks run on the UI thread, whichever thread schedules them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final BlankDetector mDetector;
    /**
     * The single pending check; it is changed only under the instance lock.
     */
    private Runnable mPending;

    BlankDetectionScheduler(final BlankDetector detector) {
        mDetector = detector;
    }

    static synchronized BlankDetectionScheduler getInstance() {
        if (sInstance == null) {
            // One reporter and one strategy are shared by every check for the singleton's
            // lifetime.
            final BlankMetricsReporter reporter = new BlankMetricsReporter();
            final BlankDetectionStrategy strategy = new BlankDetectionBitmapCheckStrategy();
            sInstance = new BlankDetectionScheduler(new BlankDetector(new BlankDetector.Dependencies() {
                @Override
                public BlankMetricsReporter reporter() {
                    return reporter;
                }

                @Override
                public BlankDetectionStrategy strategy() {
                    return strategy;
                }

                @Override
                public ContextService contextService() {
                    // Looked up on each call, not captured when the singleton is built.
                    return ShopKitProvider.getService(ContextService.class);
                }
            }));
        }
        return sInstance;
    }

    void scheduleBlankDetection() {
        // For example, a schedule at time t runs at t+2000 ms, with t as the first schedule time
        // and the check marked as not rescheduled.
        reScheduleBlankDetection(FIRST_CHECK_DELAY_MILLIS, System.currentTimeMillis(), false);
    }

    synchronized void reScheduleBlankDetection(final long delayMillis, final long firstScheduleTimeMillis, final boolean isReScheduled) {
        // Cancelling first keeps only the latest request pending.
        cancel();
        // The start time and flag are captured, so a rescheduled check still knows when the first
        // one was scheduled.
        mPending = () -> mDetector.detect(this, firstScheduleTimeMillis, isReScheduled);
        mHandler.postDelayed(mPending, delayMillis);
    }

    synchronized void cancel() {
        // Does nothing when no check is pending.
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }
}
