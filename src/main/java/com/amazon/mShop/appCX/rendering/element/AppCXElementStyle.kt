package com.amazon.mShop.appCX.rendering.element

/**
 * Where an element sits in the program's layout; the UI management rules act by style.
 */
enum class AppCXElementStyle {
    TOP_BAR,
    BOTTOM_SECONDARY_BAR,
    BOTTOM_NAV_BAR,
    MAIN_CONTENT,
    BOTTOM_SHEET,
    FLOATING,
    FULL_SCREEN
}
