/*
 * Holds a bottom nav entry's type, image and optional full and empty cart images.
 */
package com.amazon.mShop.configchrome

data class BottomNavRDCItem(
    val bottomNavItemType: String,
    val bottomNavItemImage: String,
    val bottomNavItemCartImageFull: String? = null,
    val bottomNavItemCartImageEmpty: String? = null
)
