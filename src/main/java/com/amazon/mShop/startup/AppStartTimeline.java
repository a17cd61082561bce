package com.amazon.mShop.startup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import com.amazon.mShop.appStart.readyForUserInteraction.OnReadyForUserInteractionStageOrchestrator;
import com.amazon.mShop.errorReporting.ErrorReporter;
import com.amazon.platform.extension.core.AppStartListener;

/**
 * The state of the app start: how the process was created, which activity came first, and when
 * the landing page made the app ready for user interaction (which completes the start).
 */
public final class AppStartTimeline {

    static final String STARTUP_ACTIVITY = "com.amazon.mShop.splashscreen.StartupActivity";
    static final String DEEP_LINKING_ACTIVITY = "com.amazon.mShop.httpUrlDeepLink.DeepLinkingActivity";
    static final String PUSH_NOTIFICATION_CONTENT_ACTIVITY =
            "com.amazon.mShop.pushnotification.PushNotificationContentActivity";

    private static volatile boolean sAppCreatedInBackground;
    private static volatile String sFirstActivityName;
    private static volatile boolean sFirstActivityCreated;
    private static volatile boolean sLandingPageLoaded;
    private static volatile boolean sReadyForUserInteraction;

    private AppStartTimeline() {
    }

    /** Starts a new timeline for a new process (a new Application). */
    static synchronized void onAppCreated(boolean createdInBackground) {
        sAppCreatedInBackground = createdInBackground;
        sFirstActivityName = null;
        sFirstActivityCreated = false;
        sLandingPageLoaded = false;
        sReadyForUserInteraction = false;
    }

    /** Whether the process was created for something other than a visible activity. */
    public static boolean isAppCreatedInBackground() {
        return sAppCreatedInBackground;
    }

    /** The class name of the first activity of the process, or null before one was created. */
    public static String getFirstAppStartActivityName() {
        return sFirstActivityName;
    }

    public static void setFirstActivityBeforeCreated(Activity activity) {
        recordFirstActivity(activity);
    }

    public static void fireFirstActivityCreated(Activity activity, Bundle savedInstanceState) {
        recordFirstActivity(activity);
    }

    public static void fireFirstActivityCreated() {
        sFirstActivityCreated = true;
    }

    public static boolean isAppStartingFromStartupActivity() {
        return isStartingFrom(STARTUP_ACTIVITY);
    }

    public static boolean isAppStartingFromDeepLinkingActivity() {
        return isStartingFrom(DEEP_LINKING_ACTIVITY);
    }

    public static boolean isAppStartingFromPushNotificationContentActivity() {
        return isStartingFrom(PUSH_NOTIFICATION_CONTENT_ACTIVITY);
    }

    /**
     * Marks the landing page loaded; the first time, the app becomes ready for user interaction
     * and its start is complete (which ends error reporting's launch period).
     */
    public static void setsIsLandingPageLoaded(boolean loaded) {
        synchronized (AppStartTimeline.class) {
            sLandingPageLoaded = loaded;
            if (!loaded || sReadyForUserInteraction) {
                return;
            }
            sReadyForUserInteraction = true;
        }
        ErrorReporter.markAppStartupCompleted();
        OnReadyForUserInteractionStageOrchestrator.INSTANCE.executeStageTasks();
    }

    public static boolean isIsAppReadyForUserInteraction() {
        return sReadyForUserInteraction;
    }

    public static boolean isAppStartupComplete() {
        return sReadyForUserInteraction;
    }

    private static synchronized void recordFirstActivity(Activity activity) {
        if (sFirstActivityName == null && activity != null) {
            sFirstActivityName = activity.getClass().getName();
        }
    }

    private static boolean isStartingFrom(String activityName) {
        return activityName.equals(sFirstActivityName) && !sReadyForUserInteraction;
    }

    /** Starts the timeline when the process starts. */
    public static class AppStartHandler implements AppStartListener {
        @Override
        public void onAppStarting(Application application) {
            final ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            onAppCreated(info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        }
    }
}
