package com.amazon.mShop.bottomTabs;

import com.google.android.material.tabs.TabLayout;

import java.util.Map;

/**
 * The bottom tabs bar's side of its service: the bar hands it its tabs each time they change.
 */
public interface BottomTabsBarServiceInternal {
    void onTabsUpdated(int tabWidth, int barHeight, Map<String, TabLayout.Tab> tabs);
}
