package com.amazon.mShop.rendering;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.weblab.WeblabHelper;
import com.google.android.material.tabs.AmazonTabLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * The SavX (assistant) part of the bottom tabs bar: while the assistant's stack is shown no tab is
 * marked as current, so the selection indicator (the assistant's tail) is hidden; it comes back,
 * in the skin's colour, when a tab's own stack shows again.
 */
public class BottomTabsBarSavXController {
    private final BottomTabsBarSavXDelegate mDelegate;

    public BottomTabsBarSavXController(BottomTabsBarSavXDelegate delegate) {
        mDelegate = delegate;
    }

    public TabLayout.OnTabSelectedListener getOnTabSelectedListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (WeblabHelper.isSavXLandscapeWeblabEnabled()) {
                    updateRufusTail();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
    }

    public void updateRufusTail() {
        AmazonTabLayout tabs = mDelegate.getTabLayout();
        if (tabs == null || mDelegate.getSkinConfig() == null) {
            return;
        }
        if (BottomTabStack.RUFUS_INGRESS.name().equals(mDelegate.getSelectedStack())) {
            tabs.setSelectedTabIndicatorColor(android.graphics.Color.TRANSPARENT);
        } else if (mDelegate.getIsDarkModeEnabled()) {
            tabs.setSelectedTabIndicatorColor(mDelegate.getSkinConfig().getDarkModeSelectedTabIndicatorColor());
        } else {
            tabs.setSelectedTabIndicatorColor(mDelegate.getSkinConfig().getSelectedTabIndicatorColor());
        }
    }
}
