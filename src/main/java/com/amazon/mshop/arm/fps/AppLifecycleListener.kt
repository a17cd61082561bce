/*
 * Tracks whether the app is in the foreground by counting started activities. Starting an activity
 * raises the count and stopping one lowers it, and the static flag is true exactly while the count
 * is above zero. The other lifecycle callbacks do nothing.
 */
package com.amazon.mshop.arm.fps

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.Keep

/**
 * Activity lifecycle listener (point com.amazon.platform.core.activity-lifecycle-events): the app
 * is in the foreground while one of its activities is started. FPS samples are kept only then.
 */
@Keep
class AppLifecycleListener : Application.ActivityLifecycleCallbacks {
    /**
     * The count of currently started activities. It is changed only while holding this listener's
     * lock.
     */
    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        synchronized(this) {
            // For example, starting A then B gives 2; stopping A leaves 1, so the app is still in
            // the foreground.
            startedActivities++
            isAppOnForeground = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        synchronized(this) {
            // The count is clamped at zero, so a stop with no matching start, such as for an
            // activity started before this listener was registered, cannot drive it negative.
            startedActivities = maxOf(0, startedActivities - 1)
            isAppOnForeground = startedActivities > 0
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @Volatile
        @JvmStatic
        var isAppOnForeground = false
            private set
    }
}
