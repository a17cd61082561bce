package com.amazon.mShop.chrome.layout;

import com.amazon.platform.navigation.api.state.NavigationLocationUpdateEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;

/**
 * A part of the screen updated on each navigation.
 */
public interface UIController {
    void updateUI(NavigationStateChangeEvent event);

    /** The current page changed inside its location. */
    default void updateUIForIntraPage(NavigationLocationUpdateEvent event) {
    }
}
