package com.amazon.mShop.configchrome

import android.graphics.drawable.Drawable
import com.amazon.mShop.skin.SkinConfigDrawables
import com.amazon.mShop.skin.SkyGradientSkinConfig

/**
 * A skin made from configurable chrome data: the sky gradient skin with the top chrome, status bar,
 * glow bar, toaster, search icons, notification icons and bottom tab colors the data gives.
 */
class ConfigChromeGeneratedSkin(val skinConfigData: SkinConfigData) : SkyGradientSkinConfig() {

    private val topNavColors = skinConfigData.topNavBackgroundColors.toIntArray()
    private val glowColors = skinConfigData.glowBackgroundColors.toIntArray()

    override fun getActionBarBackgroundDrawable(): Drawable = SkinConfigDrawables.createGradientDrawable(topNavColors)

    override fun getModalTopBarBackground(): Drawable = SkinConfigDrawables.createGradientDrawable(topNavColors)

    override fun getStatusBarBackgroundDrawable(): Drawable =
        SkinConfigDrawables.createStatusBarBackgroundGradientDrawable(APP_CONTEXT, topNavColors)

    override fun getStatusBarStyle(): String = skinConfigData.statusBarStyle

    override fun getAppBarBackgroundDrawable(): Drawable = SkinConfigDrawables.createGradientDrawable(glowColors)

    override fun getGlowToasterBackgroundColor(): Int = skinConfigData.toasterBackgroundColor

    override fun getGlowToasterTextColor(): Int = skinConfigData.toasterTextColor

    override fun getToasterDividerColor(): Int = skinConfigData.toasterDividerColor ?: super.getToasterDividerColor()

    override fun getNotificationIconDrawableId(isBadged: Boolean): Int =
        if (isBadged) skinConfigData.topNavNotificationBadgedIconAssetIdentifier
        else skinConfigData.topNavNotificationIconAssetIdentifier

    override fun getLensIconColor(): Int = skinConfigData.lensIconColor ?: super.getLensIconColor()

    override fun getVoiceIconColor(): Int = skinConfigData.voiceIconColor ?: super.getVoiceIconColor()

    override fun getTopNavBottomBorderColor(): Int =
        skinConfigData.topNavBottomBorderColor ?: super.getTopNavBottomBorderColor()

    override fun getSelectedTabIndicatorColor(): Int = skinConfigData.bottomNavSelectedIconColor

    override fun getSelectedBottomTabIconColor(): Int = skinConfigData.bottomNavSelectedIconColor

    override fun getUnselectedBottomTabIconColor(): Int = skinConfigData.bottomNavIconColor

    override fun getDarkModeSelectedTabIndicatorColor(): Int =
        skinConfigData.bottomNavDarkModeSelectedIconColor ?: super.getDarkModeSelectedTabIndicatorColor()

    override fun getRefMarker(): String = "cc_" + skinConfigData.configName
}
