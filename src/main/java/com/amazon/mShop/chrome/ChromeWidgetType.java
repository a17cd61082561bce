package com.amazon.mShop.chrome;

/**
 * The widgets of the top chrome: the action bar itself (TOP_NAV) and the items it holds.
 */
public enum ChromeWidgetType {
    TOP_NAV,
    BURGER_ICON,
    LOGO,
    SEARCH_BOX,
    SEARCH_ICON,
    VOICE_ICON,
    CAMERA_ICON,
    SCAN_ICON,
    CART_ICON,
    NOTIFICATION_ICON,
    GEAR_ICON
}
