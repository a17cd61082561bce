package com.amazon.core.services.applicationinformation;

/**
 * Listener of the app process's lifecycle (extension point com.amazon.app.lifecycle): called when
 * the app as a whole comes to the foreground, loses focus or goes to the background.
 */
public interface ProcessLifecycleListener {

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }
}
