package com.amazon.mShop.sam

import androidx.annotation.Keep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.amazon.core.services.applicationinformation.ProcessLifecycleListener

/**
 * This class handles observing the lifecycle events and setup appropriate callback functions to be called in ProcessLifecycle events
 */
@Keep
class SAMLifecycleObserver : ProcessLifecycleListener, DefaultLifecycleObserver {
    // Callback function to be invoked when ProcessLifecycleEvent.ON_RESUME event takes place
    override fun onResume() {
        // Process and owner lifecycle callbacks both drive the manager. resume is a no-op while
        // the timer runs and stop is a no-op when it doesn't, so duplicate events are harmless.
        StabilityAvailabilityMetricsManager.resume()
    }

    // Callback function to be invoked when ProcessLifecycleEvent.ON_STOP event takes place
    override fun onStop() {
        StabilityAvailabilityMetricsManager.stop()
    }

    // Callback function to be invoked when ProcessLifecycleEvent.ON_PAUSE event takes place
    override fun onPause() {
        // Pause is treated like stop, so time spent paused is not counted toward the interval.
        StabilityAvailabilityMetricsManager.stop()
    }

    /**
     * Invoked when [Lifecycle.Event.ON_RESUME] is received.
     */
    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        StabilityAvailabilityMetricsManager.resume()
    }

    /**
     * Invoked when [Lifecycle.Event.ON_STOP] is received.
     */
    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        StabilityAvailabilityMetricsManager.stop()
    }

    /**
     * Invoked when [Lifecycle.Event.ON_PAUSE] is received.
     */
    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        StabilityAvailabilityMetricsManager.stop()
    }

    /**
     * Called when [Lifecycle.Event.ON_DESTROY] is received.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Destroy also stops the timer, so an interval never keeps running without an owner.
        StabilityAvailabilityMetricsManager.stop()
    }
}
