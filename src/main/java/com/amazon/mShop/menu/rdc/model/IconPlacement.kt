package com.amazon.mShop.menu.rdc.model

/**
 * Where a menu item's icon sits: before the text (LEFT) or after it (RIGHT).
 */
enum class IconPlacement {
    LEFT,
    RIGHT
}
