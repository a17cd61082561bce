/*
 * Listens for navigation changes and, on a stack selection update whose stack history holds
 * exactly one entry, asks the shared BullseyeOverrideController to attempt its initialization.
 * Removed-location events are ignored, and any exception raised while checking the event or
 * initializing is logged rather than passed back to the navigation caller.
 */
package com.amazon.mShop.discovery;

import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.mShop.discovery.override.BullseyeOverrideController;
import com.amazon.platform.navigation.api.state.NavigationLocationsRemovedEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener;

/**
 * This class listens for the first navigation stack selection and triggers the initialization of our Bullseye
 * override processing.
 */
@Keep
public class HMenuBullseyeUpdateListener implements NavigationStateChangeEventListener {
    private static final String TAG = "HMenuBullseyeOverride";

    private static final String GLOW_CONTENT_TYPE = "ssnap-packard-glow-bottomsheet(.*)";

    @Override
    public void onNavigationLocationsRemoved(NavigationLocationsRemovedEvent navigationStateChangedEvent) {

    }

    @Override
    public void onCurrentLocationChanged(NavigationStateChangeEvent navigationStateChangeEvent) {
        try {
            // Both conditions must hold: only STACK_SELECTION_UPDATE events with a single-entry
            // history trigger the call, and an event whose history has two or more entries is
            // skipped.
            if (navigationStateChangeEvent.getEventType().equals(NavigationStateChangeEvent.EventType.STACK_SELECTION_UPDATE) &&
                    navigationStateChangeEvent.getStackHistory().size() == 1) {
                BullseyeOverrideController.getInstance().attemptInitialize();
            }
        } catch(Exception e) {
            Log.e(TAG, "Encountered unexpected error while performing initial Bullseye sync", e);
        }
    }
}
