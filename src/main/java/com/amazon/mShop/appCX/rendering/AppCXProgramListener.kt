/*
 * Callbacks that let a renderer follow a program's launch, navigation and activity lifecycle. Only
 * updateUI must be implemented; every other callback defaults to doing nothing.
 */
package com.amazon.mShop.appCX.rendering

import androidx.fragment.app.FragmentManager
import com.amazon.platform.navigation.api.state.NavigationLocationUpdateEvent
import com.amazon.platform.navigation.api.state.NavigationLocationsRemovedEvent
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent

/**
 * Renders a program: told of its launch and close, of navigation events and of the hosting
 * activity's lifecycle.
 */
interface AppCXProgramListener {
    /**
     * The fragment manager may be null, so implementations must accept that.
     */
    fun onProgramLaunched(fragmentManager: FragmentManager?) {}

    fun onProgramClosed(fragmentManager: FragmentManager?) {}

    /**
     * The one required callback, receiving each full navigation state change of the program.
     */
    fun updateUI(event: NavigationStateChangeEvent)

    fun updateUIForIntraPage(event: NavigationLocationUpdateEvent) {}

    fun updateUIOnRemoveEvent(event: NavigationLocationsRemovedEvent) {}

    fun onActivityResume() {}

    fun onActivityPause() {}

    fun onActivityDestroy() {}

    fun onActivityAttachedToWindow() {}

    fun onActivityDetachedFromWindow() {}

    fun onTrimMemory(level: Int) {}
}
