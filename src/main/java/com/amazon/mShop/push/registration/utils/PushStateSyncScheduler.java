/*
 * Schedules a sync that runs after one minute and calls fetchAndSendOSNotificationStateToPFE. It
 * repeats each minute while notifications stay disabled, up to three runs per schedule. All state
 * is static: one shared executor and one retry counter, so a new scheduleSyncTasks call resets the
 * counter for any run still pending. The executor is shut down once notifications are enabled or
 * the attempts run out, and scheduleSyncTasks replaces a shut-down executor before scheduling
 * again.
 */
package com.amazon.mShop.push.registration.utils;

import android.util.Log;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.push.registration.OptOutTrackingHandler;
import com.amazon.mShop.push.registration.api.PushRegistrationService;
import com.amazon.mShop.push.registration.educationalprompt.EducationalPromptMetrics;
import com.amazon.platform.service.ShopKitProvider;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PushStateSyncScheduler {

    static final String TAG = PushStateSyncScheduler.class.getSimpleName();
    private static final int INITIAL_DELAY_FOR_ONE_TIME_JOB_SECONDS = 60; // 1 minute
    private static final long PUSH_STATE_SYNC_ATTEMPTS_LIMIT = 3;
    /**
     * The pool size equals the attempts limit. The field is volatile, so other threads see the
     * replacement executor that scheduleSyncTasks creates.
     */
    private static volatile ScheduledExecutorService scheduler = Executors.newScheduledThreadPool((int) PUSH_STATE_SYNC_ATTEMPTS_LIMIT);
    /**
     * Static; reset by each scheduleSyncTasks call so every schedule gets the full attempts
     * limit.
     */
    private static int retryCount = 0;

    /*
     * Schedule a delayed sync of the OS push notification state; while notifications stay disabled,
     * the sync is retried up to the attempts limit.
     */
    public static void scheduleSyncTasks() {
        try {
            if (scheduler.isShutdown()) {
                scheduler = Executors.newScheduledThreadPool((int) PUSH_STATE_SYNC_ATTEMPTS_LIMIT);
            }
            retryCount = 0;
            scheduler.schedule(new DelayedRetryRunnable(), INITIAL_DELAY_FOR_ONE_TIME_JOB_SECONDS, TimeUnit.SECONDS);
            Log.d(TAG, "PUSH_STATE_SYNC_SCHEDULED");
            EducationalPromptMetrics.recordCount("PushStateSyncScheduled");
        } catch (Exception e) {
            e.printStackTrace();
            EducationalPromptMetrics.recordCount("PushStateSyncError");
            Log.d(TAG, "PUSH_STATE_SYNC_ERROR");
        }
    }

    private static class DelayedRetryRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // The counter goes up before the work. With a limit of 3, the first run sees 1,
                // the second 2 and the third 3, and 3 fails the retryCount < limit check. That
                // gives three attempts, at about 60, 120 and 180 seconds.
                retryCount++;
                EducationalPromptMetrics.recordCount("PushStateSyncTriggered");
                Log.d(TAG, "PUSH_STATE_SYNC_TRIGGERED");
                final PushRegistrationService pushRegistrationService = ShopKitProvider.getService(PushRegistrationService.class);
                OptOutTrackingHandler.createWithContext(ShopKitProvider.getService(ContextService.class).getAppContext()).fetchAndSendOSNotificationStateToPFE();

                if (pushRegistrationService.areNotificationsEnabled()) {
                    // After shutdown, scheduleSyncTasks creates a new scheduler for later schedules.
                    scheduler.shutdown();
                } else {
                    if (retryCount < PUSH_STATE_SYNC_ATTEMPTS_LIMIT) {
                        scheduler.schedule(new DelayedRetryRunnable(), INITIAL_DELAY_FOR_ONE_TIME_JOB_SECONDS, TimeUnit.SECONDS);
                        EducationalPromptMetrics.recordCount("PushStateSyncRetry");
                        Log.d(TAG, "PUSH_STATE_SYNC_RETRY");
                    } else {
                        EducationalPromptMetrics.recordCount("PushStateSyncCancelled");
                        Log.d(TAG, "PUSH_STATE_SYNC_CANCELLED");
                        scheduler.shutdown();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                EducationalPromptMetrics.recordCount("PushStateSyncRunError");
                Log.d(TAG, "PUSH_STATE_SYNC_RUN_ERROR");
            }
        }
    }

}
