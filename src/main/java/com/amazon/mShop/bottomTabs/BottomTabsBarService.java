package com.amazon.mShop.bottomTabs;

/**
 * The bottom tab bar's service. Bottom bars (the bottom tabs, a store mode's bottom nav) report
 * their tab width and height to it as their tabs change.
 */
public interface BottomTabsBarService extends BottomTabsBarServiceInternal {
    /** The event that scrolls a tab's native page to its top, or null if the tab has none. */
    String getScrollToTopEventName(BottomTabStack bottomTabStack);

    /** The tab's position in the bar, or -1 if the bar has no such tab. */
    int getTabPosition(BottomTabStack bottomTabStack);
}
