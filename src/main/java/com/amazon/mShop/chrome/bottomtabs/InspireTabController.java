package com.amazon.mShop.chrome.bottomtabs;

import androidx.annotation.Keep;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.gno.GNOUtils;

/**
 * The Inspire tab (under its weblab), for consumer customers on phones.
 */
@Keep
public class InspireTabController extends BaseTabController {
    private static final int ORDER = 15;

    /** Made for a treatment of the Inspire tab weblab; every treatment that shows it looks alike. */
    public InspireTabController(final String treatment) {
        mStackName = BottomTabStack.INSPIRE.name();
    }

    /** The consumer app on a phone (no business app or customer, no tablet). */
    public static boolean isEnabled() {
        return !GNOUtils.isBusinessApp() && !GNOUtils.isBusinessUser() && !GNOUtils.isTablet();
    }

    @Override
    protected int getIconId() {
        return R.drawable.bottom_tab_inspire_icon;
    }

    @Override
    String getAccessibilityTextId() {
        return "com.amazon.mShop.chrome:string/accessibility_bottomNav_inspire";
    }

    @Override
    public int getOrder() {
        return ORDER;
    }
}
