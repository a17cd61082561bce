package com.amazon.mShop.rendering;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.AmazonTabLayout;

/**
 * Shows or hides the bottom tabs bar's view in the chrome: it shows while the bar is visible and
 * has tabs.
 */
public class ChromeBottomTabsViewHelper {
    private ViewGroup mBottomTabsView;
    private AmazonTabLayout mTabLayout;
    private boolean mVisible = true;

    public void setupBottomTabListeners(AmazonTabLayout tabLayout) {
        mTabLayout = tabLayout;
    }

    public void onBottomTabsUpdate(ViewGroup bottomTabsView, AmazonTabLayout tabLayout) {
        mBottomTabsView = bottomTabsView;
        mTabLayout = tabLayout;
        apply();
    }

    public void onVisibilityUpdate(boolean visible) {
        mVisible = visible;
        apply();
    }

    private void apply() {
        if (mBottomTabsView != null) {
            boolean hasTabs = mTabLayout != null && mTabLayout.getTabCount() > 0;
            mBottomTabsView.setVisibility(mVisible && hasTabs ? View.VISIBLE : View.GONE);
        }
    }
}
