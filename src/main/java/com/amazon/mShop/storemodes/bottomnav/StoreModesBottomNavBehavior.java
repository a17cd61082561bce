package com.amazon.mShop.storemodes.bottomnav;

/**
 * How a store mode's bottom nav behaves while its page scrolls.
 */
public enum StoreModesBottomNavBehavior {
    DEFAULT,
    AUTO_HIDE_SCROLL
}
