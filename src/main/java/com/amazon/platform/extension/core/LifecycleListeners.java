/*
 * Forwards each activity lifecycle callback from the Application to a fixed list of listeners, in
 * registration order. AppStartHandler runs at process start and builds that list through
 * ExecutableFactory from each element's "class" attribute. Classes that are missing, fail to
 * construct or are not ActivityLifecycleCallbacks are skipped. It then registers one dispatcher
 * with the Application, and a listener registered after that point is never picked up.
 */
package com.amazon.platform.extension.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches the activity lifecycle of the app to the listeners of extension point
 * {@value #ACTIVITY_LIFECYCLE_EVENTS}, created at process start in registration order.
 */
public final class LifecycleListeners implements Application.ActivityLifecycleCallbacks {

    public static final String ACTIVITY_LIFECYCLE_EVENTS = "com.amazon.platform.core.activity-lifecycle-events";

    /**
     * Kept as passed, without copying; the list AppStartHandler passes is a fresh ArrayList that
     * nothing else references.
     */
    private final List<Application.ActivityLifecycleCallbacks> mListeners;

    LifecycleListeners(List<Application.ActivityLifecycleCallbacks> listeners) {
        mListeners = listeners;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Listeners run in list order on the calling thread. An exception from one propagates out
        // of this loop, so the listeners after it miss that event, and the same holds for every
        // callback below.
        for (Application.ActivityLifecycleCallbacks listener : mListeners) {
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (Application.ActivityLifecycleCallbacks listener : mListeners) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks listener : mListeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks listener : mListeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks listener : mListeners) {
            listener.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks listener : mListeners) {
            listener.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks listener : mListeners) {
            listener.onActivityDestroyed(activity);
        }
    }

    /** Registers the dispatcher with the Application at process start. */
    public static class AppStartHandler implements AppStartListener {
        @Override
        public void onAppStarting(Application application) {
            // The ExecutableFactory result is copied into a new ArrayList before the dispatcher
            // takes it, so the dispatcher owns a list of its own.
            application.registerActivityLifecycleCallbacks(new LifecycleListeners(new ArrayList<>(
                    new ExecutableFactory<>(ACTIVITY_LIFECYCLE_EVENTS, "class", Application.ActivityLifecycleCallbacks.class)
                            .getExecutables(RegistryFactory.getRegistry()))));
        }
    }
}
