package com.amazon.mShop.bottomTabs;

/**
 * Registered at extension point com.amazon.mShop.chrome.bottom-tab-selection-events: told when
 * the customer taps a bottom tab.
 */
public interface OnBottomTabSelectedListener {
    void onBottomTabSelected(String stackName);

    void onBottomTabReselected(String stackName);
}
