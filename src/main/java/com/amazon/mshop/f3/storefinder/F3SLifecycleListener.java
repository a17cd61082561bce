/*
 * Runs the store-finder location workflow shortly after each lifecycle start, and marks each stop
 * with a flag. The flag stays true once set, so the first start after default construction is
 * passed as cold and every later one as warm. The work runs on a single-thread scheduler that is
 * created on first use.
 */
package com.amazon.mshop.f3.storefinder;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amazon.mshop.f3.storefinder.utils.F3SLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@Keep
public class F3SLifecycleListener implements LifecycleObserver {
    private static final String TAG = F3SLifecycleListener.class.getSimpleName();
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Set by onEnterBackground and never cleared here; each start reads it to choose warm or cold.
     */
    private boolean hasAppBeenBackgrounded;

    /**
     * Package-private constructor that takes the initial flag and an executor; a null executor is
     * replaced by getScheduledExecutorService on first use.
     */
    F3SLifecycleListener(boolean hasAppBeenBackgrounded, ScheduledExecutorService scheduledExecutorService) {
        this.hasAppBeenBackgrounded = hasAppBeenBackgrounded;
        this.scheduledExecutorService = scheduledExecutorService;
    }

    public F3SLifecycleListener() {
        this.hasAppBeenBackgrounded = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        try {
            scheduleBellhopIngressWorkflowInBackground(hasAppBeenBackgrounded);
        } catch (Exception ex) {
            F3SLogger.e(TAG, "Got exception calling tryLocationIngressWorkflow onAppForegrounded: " + ex.getMessage(), ex, "onAppForegrounded");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        try {
            this.hasAppBeenBackgrounded = true;
        } catch (Exception ex) {
            F3SLogger.e(TAG, "Got exception updating hasAppBeenBackgrounded onEnterBackground: " + ex.getMessage(), ex, "onEnterBackground");
        }
    }

    private ScheduledExecutorService getScheduledExecutorService() {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledExecutorService;
    }

    void scheduleBellhopIngressWorkflowInBackground(boolean hasAppBeenBackgrounded) {
        // The flag is captured as a parameter when the task is scheduled, so a stop arriving
        // during the 20 ms delay does not change this run's value.
        getScheduledExecutorService().schedule(() -> {
            F3SStoreFinderServiceImpl.getInstance().tryLocationIngressWorkflow(hasAppBeenBackgrounded);
        }, 20, TimeUnit.MILLISECONDS);
    }
}
