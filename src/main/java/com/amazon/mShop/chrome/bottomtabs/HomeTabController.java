/*
 * Defines the Home tab, tied to the HOME stack with order 10, the lowest order value among these
 * tab controllers. ChromeInfoServiceImpl treats this stack at its root as the home page.
 */
package com.amazon.mShop.chrome.bottomtabs;

import androidx.annotation.Keep;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;

/**
 * The Home tab: the store's home page.
 */
@Keep
public class HomeTabController extends BaseTabController {
    private static final int ORDER = 10;

    public HomeTabController() {
        mStackName = BottomTabStack.HOME.name();
    }

    @Override
    protected int getIconId() {
        return R.drawable.bottom_tab_home_icon;
    }

    @Override
    String getAccessibilityTextId() {
        return "com.amazon.mShop.chrome:string/accessibility_bottomNav_home";
    }

    @Override
    public int getOrder() {
        return ORDER;
    }
}
