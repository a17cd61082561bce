/*
 * Ties the bottom sheet framework's single manager to activity lifecycle callbacks. Creation
 * re-registers it for MASH broadcasts, resume and pause flip its paused flag (resume also asks it
 * to recheck its tooltips), and start and stop pair up adding and removing a screen-capture
 * callback. The watched set is the state shared between start and stop, so the callback is removed
 * only from activities that actually got it.
 */
package com.amazon.mShop.bottomsheetframework;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mobile.mash.event.AmazonMASHNotificationReceiver;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Activity lifecycle listener (point com.amazon.platform.core.activity-lifecycle-events): joins
 * the framework's manager to the MASH events when an activity is created, tells it when the app
 * pauses and resumes, and watches started activities for screenshots while the screenshot
 * weblab is on.
 */
public class BottomSheetActivityLifeCycleListener implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = BottomSheetActivityLifeCycleListener.class.getSimpleName();
    /**
     * Weak keys let an activity that is gone drop out without an explicit removal; the set holds
     * only activities whose screen-capture registration succeeded.
     */
    private final Set<Activity> mWatched = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        final BottomSheetFrameworkManagerImpl manager = BottomSheetFrameworkManagerImpl.getInstance();
        // Unregistering first keeps the one manager receiver from being registered again each time
        // another activity is created.
        broadcasts.unregisterReceiver(manager);
        broadcasts.registerReceiver(manager, AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // registerScreenCaptureCallback exists only from API level 34 on, so older devices never
        // watch screenshots.
        if (Build.VERSION.SDK_INT >= 34 && BottomSheetFrameworkManagerImpl.screenshotDetectionEnabled(false)) {
            try {
                activity.registerScreenCaptureCallback(activity.getMainExecutor(),
                        BottomSheetFrameworkManagerImpl.ScreenshotDetection.screenCaptureCallback);
                mWatched.add(activity);
            } catch (RuntimeException e) {
                Log.w(TAG, "Screenshots cannot be watched", e);
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // remove returns true only for activities added at start, so stopping one that was never
        // registered (older API, weblab off, or a failed registration) unregisters nothing.
        if (mWatched.remove(activity)) {
            activity.unregisterScreenCaptureCallback(BottomSheetFrameworkManagerImpl.ScreenshotDetection.screenCaptureCallback);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        final BottomSheetFrameworkManagerImpl manager = BottomSheetFrameworkManagerImpl.getInstance();
        manager.setIsPause(false);
        manager.checkIfHMPTooltipsNeedToReshow();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        BottomSheetFrameworkManagerImpl.getInstance().setIsPause(true);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
