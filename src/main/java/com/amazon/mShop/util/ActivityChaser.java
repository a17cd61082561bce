package com.amazon.mShop.util;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.core.util.Consumer;

import com.amazon.platform.extension.core.NoOpActivityLifecycleCallbacks;
import com.google.common.base.Predicate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Singleton for running logic on a certain Activity only when it is actually started or resumed.<br>
 * <br>
 * Via the method {@link #runForActivity(Predicate, boolean, Consumer)} a caller can queue
 * code to be run once the targeted/desired Activity is started or resumed again.
 *
 */
public class ActivityChaser {
    private static final ActivityChaser INSTANCE = new ActivityChaser();
    private Map<Predicate<Activity>, ActivityExecutionQueue> mPredicateActivityExecutionQueueMap;
    private WeakReference<Activity> mCurrentActivityWeakReference;

    ActivityChaser() {
        mPredicateActivityExecutionQueueMap = new LinkedHashMap<>();
    }

    /**
     * The singleton access point for the ActivityChaser.
     *
     * @return the singleton. never null.
     */
    public static ActivityChaser getInstance() {
        return INSTANCE;
    }

    /**
     * Method to queue code which shall only be run once the desired {@link Activity} is
     * the current one.
     * Multiple predicates can be registered for execution and will all be executed in the order
     * they are registered which satisfy a given activity being started or resumed. A queued
     * block is removed from the queue once it has run.
     *
     * @param activityPredicate  The predicate which needs to match the current Activity.
     * @param runOnActivityStart If true will also run the passed runBlock when the desired activity
     *                           starts.
     * @param runBlock           The code to be run once the desired Activity is current.
     */
    public synchronized void runForActivity(final Predicate<Activity> activityPredicate,
            final boolean runOnActivityStart,
            final Consumer<Activity> runBlock) {
        // Queues are keyed by the predicate's equals/hashCode. Reusing one predicate instance
        // shares a queue, while separate lambdas get separate queues.
        ActivityExecutionQueue activityExecutionQueue = getActivityExecutionQueue(activityPredicate);
        // read the weak reference only once, it may be cleared between reads
        WeakReference<Activity> currentActivityWeakReference = mCurrentActivityWeakReference;
        Activity currentActivity = currentActivityWeakReference != null ? currentActivityWeakReference.get() : null;
        if (isCurrentActivityQualified(currentActivity, activityPredicate)) {
            // runOnUiThread runs the block at once when already on the UI thread, and otherwise
            // posts it.
            currentActivity.runOnUiThread(() -> {
                executeRunBlock(activityExecutionQueue, runOnActivityStart, runBlock, currentActivity);
            });
        } else {
            // Queued blocks wait for the next start or resume of a matching Activity. They run in
            // predicate registration order, then in the order they were added.
            activityExecutionQueue.mPendingRunBlocks.add(activity -> executeRunBlock(activityExecutionQueue, runOnActivityStart, runBlock, activity));
        }
    }

    private boolean isCurrentActivityQualified(Activity activity, Predicate<Activity> predicate) {
        // Only the resumed Activity is current; pause clears it. So calls made between a pause and
        // the next resume always queue.
        return !(activity == null || activity.isDestroyed() || activity.isFinishing() || !predicate.apply(activity));
    }

    private ActivityExecutionQueue getActivityExecutionQueue(Predicate<Activity> activityPredicate) {
        ActivityExecutionQueue activityExecutionQueue = mPredicateActivityExecutionQueueMap.get(activityPredicate);
        if (activityExecutionQueue == null) {
            activityExecutionQueue = new ActivityExecutionQueue();
            mPredicateActivityExecutionQueueMap.put(activityPredicate, activityExecutionQueue);
        }
        return activityExecutionQueue;
    }

    private void executeRunBlock(ActivityExecutionQueue activityExecutionQueue, boolean runOnActivityStart, Consumer<Activity> runBlock, Activity activity) {
        runBlock.accept(activity);
        if (runOnActivityStart) {
            // This replaces any earlier start block for the same predicate. It then runs on every
            // later start of a matching Activity until clearExecutionQueue removes the queue.
            activityExecutionQueue.mOnCreatePendingRunBlock = runBlock;
        }
    }

    /**
     * On start, the stored start block runs before the pending blocks. Pending blocks then run
     * once and are dropped.
     */
    private synchronized void processRunBlocks(Activity activity, boolean fromActivityStart) {
        // iterate over a copy so that changes to mPredicateActivityExecutionQueueMap don't affect the loop
        for (Map.Entry<Predicate<Activity>, ActivityExecutionQueue> entry : new LinkedHashMap<>(mPredicateActivityExecutionQueueMap).entrySet()) {
            if (entry.getKey().apply(activity)) {
                ActivityExecutionQueue activityExecutionQueue = entry.getValue();
                if (fromActivityStart) {
                    Consumer<Activity> runBlockOnCreate = activityExecutionQueue.mOnCreatePendingRunBlock;
                    if (runBlockOnCreate != null) {
                        runBlockOnCreate.accept(activity);
                    }
                }
                List<Consumer<Activity>> pendingRunBlocks = new ArrayList<>(activityExecutionQueue.mPendingRunBlocks);
                activityExecutionQueue.mPendingRunBlocks.clear();
                for (Consumer<Activity> runBlock : pendingRunBlocks) {
                    runBlock.accept(activity);
                }
            }
        }
    }

    private synchronized void setCurrentActivity(final Activity activity) {
        if (activity != null) {
            // Held weakly so this singleton does not keep a finished Activity in memory.
            mCurrentActivityWeakReference = new WeakReference<>(activity);
        } else {
            mCurrentActivityWeakReference = null;
        }
    }

    public synchronized void clearExecutionQueue(Predicate<Activity> activityPredicate) {
        // Queues are removed only here. This drops both the pending blocks and the stored start
        // block.
        mPredicateActivityExecutionQueueMap.remove(activityPredicate);
    }

    private static class ActivityExecutionQueue {
        Consumer<Activity> mOnCreatePendingRunBlock;
        List<Consumer<Activity>> mPendingRunBlocks = new ArrayList<>();
    }

    @Keep
    public static final class ActivityLifeCycleListener extends NoOpActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            ActivityChaser.getInstance().processRunBlocks(activity, true);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The current Activity is set before processing, so blocks queued from inside a run
            // block see it as current and run immediately.
            ActivityChaser.getInstance().setCurrentActivity(activity);
            ActivityChaser.getInstance().processRunBlocks(activity, false);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityChaser.getInstance().setCurrentActivity(null);
        }
    }
}
