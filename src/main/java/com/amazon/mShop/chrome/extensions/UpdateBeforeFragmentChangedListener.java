package com.amazon.mShop.chrome.extensions;

import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;

/**
 * Updated before the main content switches to the event's page.
 */
public interface UpdateBeforeFragmentChangedListener {
    void updateUIBeforeFragmentChanges(NavigationStateChangeEvent event);
}
