/*
 * Receives navigation state changes in three kinds. Only the current-location change must be
 * implemented; removals and in-place updates default to doing nothing.
 */
package com.amazon.platform.navigation.api.state;

/**
 * Listener of extension point com.amazon.platform.navigation.navigation-state-changed.
 */
public interface NavigationStateChangeEventListener {
    void onCurrentLocationChanged(NavigationStateChangeEvent event);

    /**
     * Empty by default, so listeners that ignore removals do not need to override it.
     */
    default void onNavigationLocationsRemoved(NavigationLocationsRemovedEvent event) {
    }

    default void onNavigationLocationUpdated(NavigationLocationUpdateEvent event) {
    }
}
