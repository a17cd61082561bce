/*
 * Turns a ConfigChromeRDCItem fetched from RDC into a SkinConfigData. It validates strings, parses
 * hex colors, resolves drawable names to resource ids and converts dp sizes to pixels using the
 * context's display metrics. Required fields go through helpers that throw
 * ConfigDataValidationException. The from function catches that exception once, logs the error and
 * a metric, and returns null for the whole item. Optional fields go through the *Opt helpers,
 * which return null instead of throwing. Invalid colors and missing drawables also log their own
 * ref markers before they fail.
 */
package com.amazon.mShop.configchrome

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

import com.amazon.mShop.gno.LogMetricsUtil
import com.amazon.mShop.util.DebugUtil

/**
 * Converts from ConfigChromeRDCItem objects to SkinConfigData
 */
object ConfigChromeDataConverter {
    const val TAG = "ConfigChromeDataConverter"

    /**
     * Parse data from the ConfigChromeRDCItem object that was retrieved from RDC. Returns null if any required
     * value fails validation.
     */
    fun from(item: ConfigChromeRDCItem, context: Context) : SkinConfigData? {
        // All-or-nothing: the first required field that fails aborts construction, so a single bad
        // color or asset discards the whole skin rather than producing a partial one.
        return try {
            // Arguments are evaluated top to bottom, so the first invalid field in this list is
            // the one reported in the thrown message. Sizes become pixels here: 8 dp at density
            // 2.0 gives 16f.
            SkinConfigData(
                // Skin Toggle retrieval data
                configName = validateString(item.name),
                configType = validateString(item.configType),
                bindleID = validateString(item.bindleId),

                // Universal Nav Bar & Search Bar data
                statusBarStyle = validateStatusBarStyle(item.statusBarStyle),
                topNavBackgroundColors = parseColorList(item.topNavBackgroundColors),

                // Navigation Icon Style data
                topNavButtonHighlightColor = parseColor(item.topNavButtonHighlightColor),
                topNavButtonHighlightOpacity = item.topNavButtonHighlightOpacity,
                topNavButtonTintColor = parseColor(item.topNavButtonTintColor),
                topNavNotificationIconAssetIdentifier = getValidAssetIdentifier(item.topNavNotificationIconAsset, context),
                topNavNotificationBadgedIconAssetIdentifier = getValidAssetIdentifier(item.topNavNotificationBadgedIconAsset, context),

                // Search Bar Style data
                searchBackgroundColor = parseColor(item.searchBackgroundColor),
                searchIconColor = parseColor(item.searchIconColor),
                isSearchIconBackgroundEnabled = item.searchIconBackgroundEnabled,
                searchBorderRadius = dpToPixelF(item.searchBorderRadius.toFloat(), context),
                searchShadowColor = parseColor(item.searchShadowColor),
                searchShadowRadius = dpToPixelF(item.searchShadowRadius.toFloat(), context),
                searchShadowOffsetY = dpToPixelI(item.searchShadowOffsetY.toFloat(), context),
                searchBorderColor = parseColor(item.searchBorderColor),
                searchBorderWidth = dpToPixelF(item.searchBorderWidth.toFloat(), context),
                searchBorderOpacity = item.searchBorderOpacity.toFloat(),

                searchHintTextColor = parseColorOpt(item.searchHintTextColor),
                searchBarTextColor = parseColorOpt(item.searchBarTextColor),
                searchIconBackgroundColor = parseColorOpt(item.searchIconBackgroundColor),
                searchIconBackgroundRadius = dpToPixelFOpt(item.searchIconBackgroundRadius, context),
                searchBarShadowSize = dpToPixelFOpt(item.searchBarShadowSize, context),
                searchBarShadowOpacity = item.searchBarShadowOpacity,
                lensIconColor = parseColorOpt(item.lensIconColor),
                voiceIconColor = parseColorOpt(item.voiceIconColor),
                topNavBottomBorderColor = parseColorOpt(item.topNavBottomBorderColor),
                subNavTextColor = parseColor(item.subnavTextColor),
                glowBackgroundColors = parseColorList(item.glowBackgroundColors),
                glowTextColor = parseColor(item.glowTextColor),
                glowIconColor = parseColor(item.glowIconColor),
                toasterBackgroundColor = parseColor(item.toasterBackgroundColor),
                toasterTextColor = parseColor(item.toasterTextColor),
                toasterDividerColor = parseColorOpt(item.toasterDividerColor),
                modalNavBarTextColor = parseColor(item.modalNavBarTextColor),
                modalNavBarButtonColor = parseColor(item.modalNavBarButtonColor),
                bottomNavBackgroundColor = parseColor(item.bottomNavBackgroundColor),
                bottomNavIconColor = parseColor(item.bottomNavIconColor),
                bottomNavSelectedIconColor = parseColor(item.bottomNavSelectedIconColor),
                bottomNavDarkModeSelectedIconColor = parseColor(item.bottomNavDarkModeSelectedIconColor),
                bottomNavCartIconTextColor = parseColor(item.bottomNavCartIconTextColor)
            )
        } catch (e: ConfigDataValidationException) {
            // The caller only sees null, so this log and the "cc_item_p_f" marker are the only
            // record of which field failed.
            DebugUtil.Log.e(TAG, "Failed to convert ConfigChromeRDCItem to SkinConfigData", e)
            LogMetricsUtil.getInstance().logRefMarker("cc_item_p_f")
            null
        }
    }

    /**
     * Support for converting JSON lists of Hex RGB value Strings into Java List<Intger> of Colors
     */
    @Throws(ConfigDataValidationException::class)
    fun parseColorList(themeColors: List<String?>?): List<Int> {
        // An empty list yields an empty list. A single null, blank or malformed entry fails the
        // whole list, because map calls parseColor, which throws.
        if (themeColors == null) throw ConfigDataValidationException("topNavBackgroundColors cannot be null")
        return themeColors.map { color -> parseColor(color) }
    }

    /**
     * Looks up the name as a drawable in the app's own package. getIdentifier returns 0 when no
     * such resource exists, which is treated as a validation failure.
     */
    @Throws(ConfigDataValidationException::class)
    fun getValidAssetIdentifier(assetName: String, context: Context) : Int {
        val validAssetName = validateString(assetName)
        val assetId = context.resources.getIdentifier(validAssetName, "drawable", context.packageName)
        if(assetId == 0) {
            LogMetricsUtil.getInstance().logRefMarker("cc_invalid_resource")
            throw ConfigDataValidationException("Not a valid resource: $assetName")
        }
        return assetId
    }

    /**
     * Support for converting JSON Hex RGB value Strings into Java Color resources
     */
    @Throws(ConfigDataValidationException::class)
    fun parseColor(hexStr: String?) : Int {
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and returns an ARGB int, so "#FF0000"
        // becomes 0xFFFF0000. Any text it rejects throws IllegalArgumentException, which is turned
        // into the "cc_invalid_color" marker and a ConfigDataValidationException.
        try {
            val validStyledColorStr = validateString(hexStr)
            return Color.parseColor(validStyledColorStr)
        } catch (e: IllegalArgumentException) {
            LogMetricsUtil.getInstance().logRefMarker("cc_invalid_color")
            throw ConfigDataValidationException("Failed to parse Color value: $hexStr")
        }
    }

    /**
     * A missing, blank or malformed value becomes null instead of failing the conversion, so
     * optional style fields can be left out of the RDC item.
     */
    fun parseColorOpt(hexStr: String?) : Int? {
        return try {
            val validStyledColorStr = validateString(hexStr)
            parseColor(validStyledColorStr)
        } catch (e: ConfigDataValidationException) {
            null
        }
    }

    @Throws(ConfigDataValidationException::class)
    fun validateString(strVal: String?) : String {
        if(strVal.isNullOrBlank()) {
            throw ConfigDataValidationException("The string is null, blanc or empty")
        }
        return strVal
    }

    @Throws(ConfigDataValidationException::class)
    fun validateStatusBarStyle(statusBarStyle: String?): String {
        val validStatusBarStyle = statusBarStyle
        if(validStatusBarStyle != "dark" && validStatusBarStyle != "light") {
            throw ConfigDataValidationException("Invalid status bar style: $statusBarStyle")
        }
        return validStatusBarStyle
    }

    /**
     * The Int result truncates toward zero: 1.5 dp at density 2.625 is 3.9375 px, which becomes 3.
     */
    fun dpToPixelI(dp: Float, context: Context) : Int {
        val dpPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
        return dpPixel.toInt()
    }

    fun dpToPixelF(dp: Float, context: Context) : Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    /**
     * Passes null through so absent optional sizes stay null instead of becoming 0 px.
     */
    fun dpToPixelFOpt(dp: Float?, context: Context) : Float? {
        return if(dp == null) {
            null
        } else {
            dpToPixelF(dp, context)
        }
    }
}
