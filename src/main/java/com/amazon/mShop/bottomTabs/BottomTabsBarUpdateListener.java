package com.amazon.mShop.bottomTabs;

import com.google.android.material.tabs.TabLayout;

import java.util.Map;

/**
 * Registered at extension point com.amazon.mShop.chrome.bottom-tab-bar-events: told when the
 * bottom tabs were rebuilt or resized.
 */
public interface BottomTabsBarUpdateListener {
    void onBottomTabsUpdated(int tabWidth, int barHeight, Map<String, TabLayout.Tab> tabs);
}
