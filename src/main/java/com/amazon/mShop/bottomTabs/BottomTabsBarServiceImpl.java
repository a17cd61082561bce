package com.amazon.mShop.bottomTabs;

import androidx.annotation.Keep;

import com.google.android.material.tabs.TabLayout;

import java.util.Collections;
import java.util.Map;

/**
 * Registered for BottomTabsBarService. The tabs' root pages here are native pages, which scroll
 * to their top themselves, so no tab has an SSNAP scroll-to-top event. It keeps the tabs of the
 * bottom bar that reported last, for their positions.
 */
@Keep
public class BottomTabsBarServiceImpl implements BottomTabsBarService {
    private volatile Map<String, TabLayout.Tab> mTabs = Collections.emptyMap();

    @Override
    public String getScrollToTopEventName(BottomTabStack bottomTabStack) {
        return null;
    }

    @Override
    public int getTabPosition(BottomTabStack bottomTabStack) {
        final TabLayout.Tab tab = mTabs.get(bottomTabStack.name());
        return tab == null ? -1 : tab.getPosition();
    }

    @Override
    public void onTabsUpdated(int tabWidth, int barHeight, Map<String, TabLayout.Tab> tabs) {
        mTabs = tabs;
    }
}
