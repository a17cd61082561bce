package com.amazon.mShop.chrome.appbar;

/**
 * A bar shown above or below the main content (sub-nav, tiles nav, delivery-location bar).
 */
public interface AppBar {
    enum AppBarPosition {
        TOP,
        BOTTOM
    }

    AppBarPosition getPosition();
}
