package com.amazon.mShop.bottomTabs;

import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;

/**
 * A fragment that is told of the navigation event that makes it current, before it is shown.
 */
public interface NavigationEventAwareFragment {
    void onNewNavigationEvent(NavigationStateChangeEvent event);
}
