/*
 * Defines the Search tab, tied to the SEARCH stack with order 24. Whether it appears depends on
 * the search-bar-at-bottom weblab treatment.
 */
package com.amazon.mShop.chrome.bottomtabs;

import androidx.annotation.Keep;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.weblab.WeblabHelper;

/**
 * The Search tab, shown while the search bar sits at the bottom (its weblab in treatment).
 */
@Keep
public class SearchTabController extends BaseTabController {
    private static final int ORDER = 24;

    public SearchTabController() {
        mStackName = BottomTabStack.SEARCH.name();
    }

    public static boolean isEnabled() {
        // Any treatment other than "C", null included, enables the tab. This is the same test
        // BottomSearchBarServiceImpl makes, so the Search tab and the bottom search bar turn on
        // and off together.
        return !"C".equals(WeblabHelper.getSearchBarAtBottomTreatment());
    }

    @Override
    protected int getIconId() {
        return R.drawable.bottom_tab_search_icon;
    }

    @Override
    String getAccessibilityTextId() {
        return "com.amazon.mShop.chrome:string/accessibility_bottomNav_search";
    }

    @Override
    public int getOrder() {
        return ORDER;
    }
}
