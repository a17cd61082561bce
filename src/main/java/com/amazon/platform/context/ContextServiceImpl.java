/*
 * Keeps static state shared by the service and two listeners. The app-start listener stores the
 * Application and resets the activity. The lifecycle callback points at the resumed activity and
 * clears it on pause or destroy. Both fields are volatile, so any thread sees the latest
 * assignment. getAppContext returns null until app start has run.
 */
package com.amazon.platform.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.amazon.core.services.context.ContextService;
import com.amazon.platform.extension.core.AppStartListener;
import com.amazon.platform.extension.core.NoOpActivityLifecycleCallbacks;

import java.lang.ref.WeakReference;

/**
 * The application context, given at start by {@link AppStartHandler}, and the resumed activity,
 * tracked by {@link ActivityLifecycleHandler}.
 */
public class ContextServiceImpl implements ContextService {

    private static volatile Context sAppContext;
    /**
     * A weak reference lets a tracked activity still be collected, so getCurrentActivity may
     * return null.
     */
    private static volatile WeakReference<Activity> sCurrentActivity = new WeakReference<>(null);

    @Override
    public Context getAppContext() {
        return sAppContext;
    }

    @Override
    public Activity getCurrentActivity() {
        return sCurrentActivity.get();
    }

    /** Keeps the Application as the app context. */
    public static class AppStartHandler implements AppStartListener {
        @Override
        public void onAppStarting(Application application) {
            sAppContext = application;
            sCurrentActivity = new WeakReference<>(null);
        }
    }

    /** Tracks the resumed activity. */
    public static class ActivityLifecycleHandler extends NoOpActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            sCurrentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            clear(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            clear(activity);
        }

        private static void clear(Activity activity) {
            // Clears only when the paused or destroyed activity is the tracked one, so a late
            // callback from an old activity after the next one resumed keeps the new one.
            if (sCurrentActivity.get() == activity) {
                sCurrentActivity = new WeakReference<>(null);
            }
        }
    }
}
