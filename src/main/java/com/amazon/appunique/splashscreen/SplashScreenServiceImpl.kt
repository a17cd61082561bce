/*
 * Reports the launch screen as complete while no StartupActivity created after this instance's
 * construction is still alive. It counts them through application-wide activity callbacks
 * registered in init. Reads and updates of the counter all lock on this instance.
 */
package com.amazon.appunique.splashscreen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.amazon.mShop.platform.AndroidPlatform
import com.amazon.mShop.splashscreen.StartupActivity

/**
 * The launch screen is complete while no StartupActivity is alive (created and not yet
 * destroyed).
 */
class SplashScreenServiceImpl : SplashScreenService {

    /**
     * Goes up in onActivityCreated and down in onActivityDestroyed, for StartupActivity only. It
     * starts at 0, so the screen counts as complete until a launch screen is created.
     */
    private var liveLaunchScreens = 0

    override val isSplashscreenComplete: Boolean
        /**
         * Synchronized on the instance, the same lock the callbacks take, so a read never sees a
         * half-done update.
         */
        @Synchronized get() = liveLaunchScreens == 0

    init {
        // Callbacks registered on the Application, so they see every activity of the process and
        // stay registered for its lifetime.
        val application = AndroidPlatform.getInstance().applicationContext as Application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is StartupActivity) synchronized(this@SplashScreenServiceImpl) { liveLaunchScreens++ }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is StartupActivity) synchronized(this@SplashScreenServiceImpl) { liveLaunchScreens-- }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
