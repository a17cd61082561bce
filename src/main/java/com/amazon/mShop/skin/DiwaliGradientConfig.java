/*
 * Supplies a Diwali gradient skin on top of SkyGradientSkinConfig. The constructor resolves two
 * color pairs once: one for the top navigation and one for the glow bar. The gradient drawables
 * for the action bar, modal top bar, status bar and app bar are built from those pairs. The
 * remaining getters override text, toaster and bottom tab colors, the status bar style, the ref
 * marker and the notification icons.
 */
package com.amazon.mShop.skin;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.amazon.mShop.chrome.R;
import com.google.common.base.Optional;

public class DiwaliGradientConfig extends SkyGradientSkinConfig {

    private int[] topNavColorsList;
    private int[] glowBarColorsList;

    public DiwaliGradientConfig() {
        //Defined the color used in top nav and glow widget as int array to avoid duplication
        topNavColorsList = new int[] {APP_CONTEXT.getColor(R.color.diwali_top_chrome_color_start),
                APP_CONTEXT.getColor(R.color.diwali_top_chrome_color_end)};
        glowBarColorsList = new int[] {APP_CONTEXT.getColor(R.color.diwali_glow_widget_color_start),
                APP_CONTEXT.getColor(R.color.diwali_glow_widget_color_end)};
    }

    @Override
    public int getActionBarBackground() {
        // Returns the resource id of the gradient's start color, the same color that
        // getStatusBarColor reports.
        return R.color.diwali_top_chrome_color_start;
    }

    @Override
    public Drawable getActionBarBackgroundDrawable() {
        return SkinConfigDrawables.createGradientDrawable(topNavColorsList);
    }

    @Override
    public int getAppBarTextColor() {
        return R.color.diwali_top_chrome_text_color;
    }

    @Override
    public int getAppBarTextColorV2() {
        return APP_CONTEXT.getColor(R.color.diwali_top_chrome_text_color);
    }

    @Override
    public int getGlowToasterBackgroundColor() {
        return APP_CONTEXT.getColor(R.color.diwali_glow_toaster_background_color);
    }

    @Override
    public Drawable getModalTopBarBackground() {
        // Builds a new GradientDrawable on each call, drawn LEFT_RIGHT so the start color sits on
        // the left edge. It uses the top nav colors, not the glow bar ones.
        return new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                topNavColorsList);
    }

    @Override
    public int getAppBarBackgroundColor() {
        // Returns a resource id, while getGlowToasterBackgroundColor resolves the same color to an
        // int.
        return R.color.diwali_glow_toaster_background_color;
    }

    @Override
    public Drawable getAppBarBackgroundDrawable() {
        return new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                glowBarColorsList);
    }

    @Override
    public Optional<Integer> getStatusBarColor() {
        return Optional.of(R.color.diwali_top_chrome_color_start);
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
        return APP_CONTEXT.getColor(R.color.diwali_bottomtab_selectedicon_color);
    }

    @Override
    public int getUnselectedBottomTabIconColor() {
        return APP_CONTEXT.getColor(R.color.amznBlack);
    }

    @Override
    public int getSelectedTabIndicatorColor() {
        return APP_CONTEXT.getColor(R.color.diwali_bottomtab_indicator_color);
    }

    @Override
    public String getRefMarker() {
        return "diwali_failsafe";
    }

    @Override
    public String getStatusBarStyle() {
        return "dark";
    }

    @Override
    public int getNotificationIconDrawableId(boolean isBadged) {
        // For example, true gives the Diwali badged icon and false gives the plain
        // cxi_nav_notifications drawable.
        return isBadged ? R.drawable.cxi_nav_notifications_badged_diwali : R.drawable.cxi_nav_notifications;
    }
}
