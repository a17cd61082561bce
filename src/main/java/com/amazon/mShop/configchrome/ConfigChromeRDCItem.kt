package com.amazon.mShop.configchrome

import com.amazon.mShop.menu.rdc.model.Item

/**
 * The configurable chrome item of the RDC page (colors as "#RRGGBB" strings, sizes in dp, icon
 * assets as drawable names). ConfigChromeDataConverter validates it into SkinConfigData.
 */
data class ConfigChromeRDCItem(
    val name: String? = null,
    val configType: String? = null,
    val bindleId: String? = null,
    val statusBarStyle: String? = null,
    val topNavBackgroundColors: List<String?>? = null,
    val topNavButtonHighlightColor: String? = null,
    val topNavButtonHighlightOpacity: Float? = null,
    val topNavButtonTintColor: String? = null,
    val topNavNotificationIconAsset: String = "",
    val topNavNotificationBadgedIconAsset: String = "",
    val searchBackgroundColor: String? = null,
    val searchIconColor: String? = null,
    val searchIconBackgroundEnabled: Boolean = false,
    val searchBorderRadius: Double = 0.0,
    val searchShadowColor: String? = null,
    val searchShadowRadius: Double = 0.0,
    val searchShadowOffsetY: Double = 0.0,
    val searchBorderColor: String? = null,
    val searchBorderWidth: Double = 0.0,
    val searchBorderOpacity: Double = 0.0,
    val searchHintTextColor: String? = null,
    val searchBarTextColor: String? = null,
    val searchIconBackgroundColor: String? = null,
    val searchIconBackgroundRadius: Float? = null,
    val searchBarShadowSize: Float? = null,
    val searchBarShadowOpacity: Float? = null,
    val lensIconColor: String? = null,
    val voiceIconColor: String? = null,
    val topNavBottomBorderColor: String? = null,
    val subnavTextColor: String? = null,
    val glowBackgroundColors: List<String?>? = null,
    val glowTextColor: String? = null,
    val glowIconColor: String? = null,
    val toasterBackgroundColor: String? = null,
    val toasterTextColor: String? = null,
    val toasterDividerColor: String? = null,
    val modalNavBarTextColor: String? = null,
    val modalNavBarButtonColor: String? = null,
    val bottomNavBackgroundColor: String? = null,
    val bottomNavIconColor: String? = null,
    val bottomNavSelectedIconColor: String? = null,
    val bottomNavDarkModeSelectedIconColor: String? = null,
    val bottomNavCartIconTextColor: String? = null
) : Item
