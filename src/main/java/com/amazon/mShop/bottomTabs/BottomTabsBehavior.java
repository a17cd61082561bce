package com.amazon.mShop.bottomTabs;

/**
 * How the bottom tabs behave while a page scrolls: fixed, hidden with the scroll, or hidden and
 * snapped back in full.
 */
public enum BottomTabsBehavior {
    DEFAULT,
    AUTO_HIDE_SCROLL,
    AUTO_HIDE_DEFAULT_SNAP
}
