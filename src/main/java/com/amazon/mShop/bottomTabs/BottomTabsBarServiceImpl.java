package com.amazon.mShop.bottomTabs;

import androidx.annotation.Keep;

/**
 * Registered for BottomTabsBarService. The tabs' root pages here are native pages, which scroll
 * to their top themselves, so no tab has an SSNAP scroll-to-top event.
 */
@Keep
public class BottomTabsBarServiceImpl implements BottomTabsBarService {
    @Override
    public String getScrollToTopEventName(BottomTabStack bottomTabStack) {
        return null;
    }
}
