package com.amazon.mShop.chrome.extensions;

/**
 * Ids of the extensions every program registers.
 */
public enum StandardChromeExtension {
    OVERLAY_CONTROLLER,
    FRAGMENT_CONTROLLER,
    BOTTOM_TABS_BAR_V2,
    BOTTOM_SEARCH_BAR_CONTROLLER
}
