/*
 * Defines the Cart tab, tied to the CART stack with order 30. Unlike the weblab-gated tabs, it has
 * no isEnabled check of its own.
 */
package com.amazon.mShop.chrome.bottomtabs;

import androidx.annotation.Keep;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;

/**
 * The Cart tab: the shopping cart.
 */
@Keep
public class CartTabController extends BaseTabController {
    private static final int ORDER = 30;

    public CartTabController() {
        mStackName = BottomTabStack.CART.name();
    }

    @Override
    protected int getIconId() {
        return R.drawable.bottom_tab_cart_icon;
    }

    @Override
    String getAccessibilityTextId() {
        return "com.amazon.mShop.chrome:string/accessibility_bottomNav_cart";
    }

    @Override
    public int getOrder() {
        return ORDER;
    }
}
