package com.amazon.mShop.chrome.extensions;

import androidx.fragment.app.Fragment;

import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;

import java.util.Collection;

/**
 * Callbacks the hosting activity makes into its extensions.
 */
public interface ChromeExtensionActivityCallbacks {

    interface ShowOverlay {
        /** @return true if the event is shown in an overlay instead of the main content */
        boolean showOverlay(NavigationStateChangeEvent event);
    }

    interface ClearOverlay {
        void clearOverlay();
    }

    interface GetCurrentFragment {
        Fragment getCurrentFragment();
    }

    interface GetCurrentNavigationStateChangeEvent {
        NavigationStateChangeEvent getCurrentNavigationStateChangeEvent();
    }

    interface RemoveNavigationLocations {
        void removeNavigationLocations(Collection<NavigationLocation> locations);
    }

    interface OnTrimMemory {
        void OnTrimMemory(int level);
    }
}
