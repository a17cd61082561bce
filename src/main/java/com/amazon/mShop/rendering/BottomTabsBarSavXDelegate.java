package com.amazon.mShop.rendering;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.mShop.skin.SkinConfig;
import com.google.android.material.tabs.AmazonTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.Map;

/**
 * What the SavX (assistant) part of the bottom tabs bar reads from the bar.
 */
public interface BottomTabsBarSavXDelegate {
    boolean getIsDarkModeEnabled();

    SkinConfig getSkinConfig();

    Context getContext();

    ViewGroup getBottomTabsView();

    AmazonTabLayout getTabLayout();

    Map<String, TabLayout.Tab> getStackNameTabMap();

    String getSelectedStack();
}
