package com.amazon.mShop.bottomsheetframework;

import android.view.ViewGroup;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.bottomTabs.BottomTabsBarUpdateListener;
import com.google.android.material.tabs.TabLayout;

import java.util.Map;

/**
 * Bottom tab bar listener (point com.amazon.mShop.chrome.bottom-tab-bar-events): each time the
 * tabs are built, binds cart preview to the cart tab and the context switcher to its tab.
 */
public class BottomSheetFrameworkTabsBarEventListener implements BottomTabsBarUpdateListener {
    @Override
    public void onBottomTabsUpdated(int tabWidth, int barHeight, Map<String, TabLayout.Tab> tabs) {
        final BottomSheetFrameworkManagerImpl manager = BottomSheetFrameworkManagerImpl.getInstance();
        final TabLayout.Tab cart = tabs.get(BottomTabStack.CART.name());
        if (cart != null) {
            manager.registerCartPreview((ViewGroup) cart.view);
        }
        final TabLayout.Tab contextSwitcher = tabs.get(BottomTabStack.CONTEXT_SWITCHER.name());
        if (contextSwitcher != null) {
            manager.registerContextSwitcherAsFifthTab((ViewGroup) contextSwitcher.view);
        }
    }
}
