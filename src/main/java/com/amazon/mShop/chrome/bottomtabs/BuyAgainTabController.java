package com.amazon.mShop.chrome.bottomtabs;

import androidx.annotation.Keep;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.weblab.WeblabHelper;

/**
 * The Buy Again tab (under its weblab, for consumer or business customers).
 */
@Keep
public class BuyAgainTabController extends BaseTabController {
    private static final int ORDER = 22;

    public BuyAgainTabController() {
        mStackName = BottomTabStack.BUY_AGAIN.name();
    }

    /** Shown when the buy-again tab weblab (or its business counterpart) is on. */
    public static boolean isEnabled() {
        return WeblabHelper.isBuyAgainTabEnabled() || WeblabHelper.isBusinessBuyAgainTabEnabled();
    }

    @Override
    protected int getIconId() {
        return R.drawable.bottom_tab_buy_again_icon;
    }

    @Override
    String getAccessibilityTextId() {
        return "com.amazon.mShop.chrome:string/accessibility_bottomNav_buy_again";
    }

    @Override
    public int getOrder() {
        return ORDER;
    }
}
