/*
 * Each nested listener gets the scheduler singleton and either schedules or cancels a check.
 * Because scheduling replaces any pending check, a resume quickly followed by a navigation yields
 * one check, two seconds after the later event.
 */
package com.amazon.mShop.blankdetection;

import android.app.Activity;

import androidx.annotation.Keep;

import com.amazon.platform.extension.core.NoOpActivityLifecycleCallbacks;
import com.amazon.platform.navigation.api.state.NavigationLocationsRemovedEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener;

/**
 * The registered listeners of blank-page detection: a resumed activity or a new navigation
 * location schedules a check of the screen; a paused activity cancels the pending one.
 */
public final class EventListeners {
    private EventListeners() {
    }

    @Keep
    public static final class ActivityLifeCycleListener extends NoOpActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(final Activity activity) {
            // Each resume starts a fresh delay for the screen now in front.
            BlankDetectionScheduler.getInstance().scheduleBlankDetection();
        }

        @Override
        public void onActivityPaused(final Activity activity) {
            // No check runs for a screen that has left the foreground.
            BlankDetectionScheduler.getInstance().cancel();
        }
    }

    @Keep
    public static final class NavigationStateChangeEventListenerImpl implements NavigationStateChangeEventListener {
        @Override
        public void onCurrentLocationChanged(final NavigationStateChangeEvent event) {
            // A new location restarts the delay, so the check looks at the new screen.
            BlankDetectionScheduler.getInstance().scheduleBlankDetection();
        }

        @Override
        public void onNavigationLocationsRemoved(final NavigationLocationsRemovedEvent event) {
        }
    }
}
