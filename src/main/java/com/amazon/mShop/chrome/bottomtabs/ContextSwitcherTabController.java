/*
 * Defines the context switcher tab, tied to the CONTEXT_SWITCHER stack with order 35. isEnabled
 * lets callers leave the tab out while its weblab is off.
 */
package com.amazon.mShop.chrome.bottomtabs;

import androidx.annotation.Keep;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.weblab.WeblabHelper;

/**
 * The context switcher tab (under its weblab, for eligible customers).
 */
@Keep
public class ContextSwitcherTabController extends BaseTabController {
    private static final int ORDER = 35;

    public ContextSwitcherTabController() {
        mStackName = BottomTabStack.CONTEXT_SWITCHER.name();
    }

    /**
     * Only the weblab is checked here; unlike the Inspire tab, no device or business check is
     * made.
     */
    public static boolean isEnabled() {
        return WeblabHelper.isContextSwitcherEnabled();
    }

    @Override
    protected int getIconId() {
        return R.drawable.bottom_tab_context_switcher_icon;
    }

    @Override
    String getAccessibilityTextId() {
        return "com.amazon.mShop.chrome:string/accessibility_bottomNav_context_switcher";
    }

    @Override
    public int getOrder() {
        return ORDER;
    }
}
