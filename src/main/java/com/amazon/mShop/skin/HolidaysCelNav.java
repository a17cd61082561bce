/*
 * Supplies a holiday gradient skin on top of SkyGradientSkinConfig. The constructor resolves a top
 * navigation color pair and a glow bar color pair, and the gradient drawables for the action bar,
 * modal top bar, status bar and app bar are built from them. The glow toaster's background and
 * text colors also depend on the transparent chrome weblab, which is read on every call. The other
 * getters override bottom tab colors, the status bar style, the ref marker and the notification
 * icons.
 */
package com.amazon.mShop.skin;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.weblab.WeblabHelper;
import com.google.common.base.Optional;

public class HolidaysCelNav extends SkyGradientSkinConfig {

    private int[] topNavColorsList;
    private int[] glowBarColorsList;

    public HolidaysCelNav() {
        //Defined the color used in top nav and glow widget as int array to avoid duplication
        topNavColorsList = new int[] {APP_CONTEXT.getColor(R.color.holidays_top_chrome_color_start),
                APP_CONTEXT.getColor(R.color.holidays_top_chrome_color_end)};
        glowBarColorsList = new int[] {APP_CONTEXT.getColor(R.color.holidays_glow_widget_color_start),
                APP_CONTEXT.getColor(R.color.holidays_glow_widget_color_end)};
    }

    @Override
    public int getActionBarBackground() {
        return R.color.holidays_top_chrome_color_start;
    }

    @Override
    public Drawable getActionBarBackgroundDrawable() {
        return SkinConfigDrawables.createGradientDrawable(topNavColorsList);
    }

    @Override
    public int getAppBarTextColor() {
        return R.color.holidays_top_chrome_text_color;
    }

    @Override
    public int getAppBarTextColorV2() {
        return APP_CONTEXT.getColor(R.color.holidays_top_chrome_text_color);
    }

    @Override
    public int getGlowToasterBackgroundColor() {
        // The weblab is checked on every call, not cached, so a change to it alters the next
        // returned color without rebuilding this config.
        if (WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
            return ContextCompat.getColor(APP_CONTEXT, R.color.transparent_chrome_toaster_background_color);
        }
        return APP_CONTEXT.getColor(R.color.holidays_glow_toaster_background_color);
    }

    @Override
    public Drawable getModalTopBarBackground() {
        return new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                topNavColorsList);
    }

    @Override
    public int getAppBarBackgroundColor() {
        // Returns a resource id, while getGlowToasterBackgroundColor returns a resolved color.
        // With the weblab on, the two can name different colors.
        return R.color.holidays_glow_toaster_background_color;
    }

    @Override
    public Drawable getAppBarBackgroundDrawable() {
        // Builds a new drawable on each call from the glow bar pair, with the start color on the
        // left.
        return new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                glowBarColorsList);
    }

    @Override
    public Optional<Integer> getStatusBarColor() {
        return Optional.of(R.color.holidays_top_chrome_color_start);
    }

    @Override
    public Drawable getStatusBarBackgroundDrawable() {
        return SkinConfigDrawables.createStatusBarBackgroundGradientDrawable(APP_CONTEXT,
                topNavColorsList);
    }

    @Override
    public String getSsnapGradientColor() {
        return APP_CONTEXT.getResources().getString(R.string.PD_ssnap_background_color);
    }

    @Override
    public int getSelectedBottomTabIconColor() {
        return APP_CONTEXT.getColor(R.color.holidays_bottomtab_selectedicon_color);
    }

    @Override
    public int getUnselectedBottomTabIconColor() {
        return APP_CONTEXT.getColor(R.color.amznBlack);
    }

    @Override
    public int getSelectedTabIndicatorColor() {
        return APP_CONTEXT.getColor(R.color.holidays_bottomtab_indicator_color);
    }

    @Override
    public String getRefMarker() {
        return "holidays_failsafe";
    }

    @Override
    public String getStatusBarStyle() {
        // Returns light, where DiwaliGradientConfig returns dark.
        return "light";
    }

    @Override
    public int getNotificationIconDrawableId(boolean isBadged) {
        // For example, true gives the holidays badged icon and false gives ic_notify_celnav.
        return isBadged ? R.drawable.cxi_nav_notifications_badged_holidays : R.drawable.ic_notify_celnav;
    }

    @Override
    public int getGlowToasterTextColor() {
        // Uses the same weblab split as getGlowToasterBackgroundColor, so background and text
        // switch together. With the weblab off, the text color comes from a PD_ resource, not a
        // holidays one.
        if (WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
            return APP_CONTEXT.getColor(R.color.transparent_chrome_toaster_text_color);
        }
        return APP_CONTEXT.getColor(R.color.PD_top_chrome_text_color);
    }
}
