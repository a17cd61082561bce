package com.amazon.mShop.chrome.extensions;

import android.content.Context;

import com.amazon.mShop.chrome.UiRenderingMode;
import com.google.android.material.tabs.TabLayout;

/**
 * A tab of the bottom tabs bar: its stack, its place among the tabs, its button, and what a tap
 * on it does.
 */
public interface TabExtension extends VisibleChromeExtension {
    /** The navigation stack the tab shows. */
    String getStackName();

    /** Place among the tabs; lower comes first. */
    int getOrder();

    /** Fills the tab's button for the given position among tabCount tabs. */
    void prepareTab(TabLayout.Tab tab, Context context, int position, int tabCount);

    void onTabSelected();

    void onTabUnselected();

    void onTabReselected();

    /** Recolours the tab's icon and label for the colour mode. */
    void updateTabItemColors(UiRenderingMode uiRenderingMode);
}
