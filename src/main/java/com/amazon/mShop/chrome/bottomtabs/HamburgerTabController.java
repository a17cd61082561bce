/*
 * Defines the Menu tab, tied to the MENU stack with order 40, the highest order value among these
 * tab controllers. It has no isEnabled check of its own.
 */
package com.amazon.mShop.chrome.bottomtabs;

import androidx.annotation.Keep;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;

/**
 * The Menu tab: the menu of the store's departments and settings.
 */
@Keep
public class HamburgerTabController extends BaseTabController {
    private static final int ORDER = 40;

    public HamburgerTabController() {
        mStackName = BottomTabStack.MENU.name();
    }

    @Override
    protected int getIconId() {
        return R.drawable.bottom_tab_menu_icon;
    }

    @Override
    String getAccessibilityTextId() {
        return "com.amazon.mShop.chrome:string/accessibility_bottomNav_menu";
    }

    @Override
    public int getOrder() {
        return ORDER;
    }
}
