package com.amazon.mShop.mash.navigation;

import androidx.annotation.Keep;

import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationLocationsRemovedEvent;
import com.amazon.platform.navigation.api.state.NavigationState;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener;

import java.util.Deque;
import java.util.Map;

/**
 * Registered listener of navigation-state changes; keeps the last change, which the web pages'
 * navigation delegate reads the current state from. The last change is shared by every instance.
 */
@Keep
public class MASHNavigationStateChangeEventListener implements NavigationStateChangeEventListener,
        MShopMASHNavigationDelegate.NavigationStateProvider {
    private static volatile NavigationStateChangeEvent sLastEvent;

    @Override
    public void onCurrentLocationChanged(NavigationStateChangeEvent event) {
        sLastEvent = event;
    }

    /**
     * Bookmarks of removed pages go with them.
     */
    @Override
    public void onNavigationLocationsRemoved(NavigationLocationsRemovedEvent event) {
        for (NavigationLocation location : event.getRemovedLocations()) {
            MShopMASHNavigationDelegate.removeBookmarkedLocation(location);
        }
    }

    @Override
    public NavigationState getCurrentNavState() {
        return sLastEvent == null ? null : sLastEvent.getFinalNavigationState();
    }

    @Override
    public Map<String, Deque<NavigationLocation>> getCurrentSnapshot() {
        return sLastEvent == null ? null : sLastEvent.getStateSnapshot();
    }

    @Override
    public NavigationStateChangeEvent getEvent() {
        return sLastEvent;
    }
}
