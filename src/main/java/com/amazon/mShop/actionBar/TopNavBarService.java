package com.amazon.mShop.actionBar;

import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;

/**
 * Decides what the top bars show for a navigation state.
 */
public interface TopNavBarService {
    /** Whether a back button shows: the stack on screen holds more than one page. */
    boolean shouldShowBackButton(NavigationStateChangeEvent event);
}
