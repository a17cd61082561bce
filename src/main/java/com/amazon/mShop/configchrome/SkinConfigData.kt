/*
 * Holds one named skin configuration as a single value that covers the status bar, top navigation,
 * search bar, glow bar, toaster, modal nav bar and bottom navigation, with colors typed as Int,
 * sizes and opacities as Float, and several list-valued settings.
 */
package com.amazon.mShop.configchrome

/**
 * As a data class, equals and hashCode compare every property, and copy() can replace individual
 * fields. Parameters with "= null" or "= false" defaults may be omitted, but nullable ones without
 * defaults, such as searchHintTextColor, must still be passed. The HashMap entries in
 * bottomNavItems stay mutable after construction.
 */
data class SkinConfigData (
    val configName: String,
    val configType: String,
    val bindleID: String,
    val enabled: List<String>? = null,
    val statusBarStyle: String,
    val topNavBackgroundColors: List<Int>,
    val topNavButtonHighlightColor: Int? = null,
    val topNavButtonHighlightOpacity: Float? = null,
    val topNavButtonTintColor: Int? = null,
    val topNavNotificationIconAssetIdentifier: Int,
    val topNavNotificationBadgedIconAssetIdentifier: Int,
    val searchBackgroundColor: Int,
    val searchIconColor: Int,
    val isSearchIconBackgroundEnabled: Boolean = false,
    val searchBorderRadius: Float,
    val searchShadowColor: Int? = null,
    val searchShadowRadius: Float,
    val searchShadowOffsetY: Int? = null,
    val searchBorderColor: Int,
    val searchBorderWidth: Float,
    val searchBorderOpacity: Float,
    val searchHintTextColor: Int?,
    val searchBarTextColor: Int?,
    val searchIconBackgroundColor: Int?,
    val searchIconBackgroundRadius: Float?,
    val searchBarShadowSize: Float? = null,
    val searchBarShadowOpacity: Float? = null,
    val lensIconColor: Int?,
    val voiceIconColor: Int?,
    val topNavBottomBorderColor: Int?,
    val subNavTextColor: Int? = null,
    val glowBackgroundColors: List<Int>,
    val glowTextColor: Int,
    val glowIconColor: Int? = null,
    val toasterBackgroundColor: Int,
    val toasterTextColor: Int,
    val toasterDividerColor: Int?,
    val modalNavBarTextColor: Int,
    val modalNavBarButtonColor: Int? = null,
    val bottomNavBackgroundColor: Int? = null,
    val bottomNavIconColor: Int,
    val bottomNavSelectedIconColor: Int,
    val bottomNavDarkModeSelectedIconColor: Int? = null,
    val bottomNavCartIconTextColor: Int? = null,
    val bottomNavItems: List<HashMap<String,String>>? = null
)
