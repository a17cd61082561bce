package com.amazon.mShop.bottomTabs;

import androidx.annotation.Keep;

import com.google.android.material.tabs.TabLayout;

import java.util.Map;

/**
 * Registered for BottomTabsBarService. The tabs' root pages here are native pages, which scroll
 * to their top themselves, so no tab has an SSNAP scroll-to-top event.
 */
@Keep
public class BottomTabsBarServiceImpl implements BottomTabsBarService {
    @Override
    public String getScrollToTopEventName(BottomTabStack bottomTabStack) {
        return null;
    }

    /** No part of this app lays itself out by the bottom bars' tab sizes, so they are not kept. */
    @Override
    public void onTabsUpdated(int tabWidth, int barHeight, Map<String, TabLayout.Tab> tabs) {
    }
}
