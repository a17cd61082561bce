package com.amazon.mshop.arm.fps

import android.content.Context
import androidx.annotation.Keep
import com.amazon.mShop.startup.AppStartupListener

/**
 * Start-up listener (point com.amazon.mShop.android.startup.events): starts FPS sampling on the
 * main thread's Choreographer once the app has started.
 */
@Keep
class AppStartupEventListener : AppStartupListener {
    override fun onAppStartup(context: Context) {
        FpsInstrumentation.getInstance().registerWithChoreographer()
    }
}
