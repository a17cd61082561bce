/*
 * Supplies a single-color Prime Day variant of SkyGradientSkinConfig. It has no constructor or
 * color arrays; each drawable getter asks SkinConfigDrawables for a gradient built from one color.
 * The other getters give resource ids or resolved colors for the action bar, app bar, toaster,
 * bottom tabs and status bar, plus the ref marker. Anything not overridden here comes from the
 * superclass.
 */
package com.amazon.mShop.skin;

import android.graphics.drawable.Drawable;

import com.amazon.mShop.chrome.R;
import com.google.common.base.Optional;

public class PrimeDayCelNav extends SkyGradientSkinConfig {

    @Override
    public int getActionBarBackground() {
        return R.color.PD_top_chrome_cel_nav_color;
    }

    @Override
    public Drawable getActionBarBackgroundDrawable() {
        // Passes the context and the resource id, so the helper resolves the color itself.
        return SkinConfigDrawables.createGradientDrawableFromSingleColor(APP_CONTEXT, R.color.PD_top_chrome_cel_nav_color);
    }

    @Override
    public int getAppBarTextColor() {
        return R.color.PD_top_chrome_text_cel_nav_color;
    }

    @Override
    public int getAppBarTextColorV2() {
        return APP_CONTEXT.getColor(R.color.PD_top_chrome_text_cel_nav_color);
    }

    @Override
    public int getGlowToasterBackgroundColor() {
        return APP_CONTEXT.getColor(R.color.PD_glow_toaster_background_cel_nav_color);
    }

    @Override
    public Drawable getModalTopBarBackground() {
        // Uses the same color as the action bar, so the modal top bar matches it.
        return SkinConfigDrawables.createGradientDrawableFromSingleColor(APP_CONTEXT, R.color.PD_top_chrome_cel_nav_color);
    }

    @Override
    public int getAppBarBackgroundColor() {
        return R.color.PD_glow_toaster_background_cel_nav_color;
    }

    @Override
    public Drawable getAppBarBackgroundDrawable() {
        // Uses the glow widget color, while getAppBarBackgroundColor returns the toaster
        // background color id.
        return SkinConfigDrawables.createGradientDrawableFromSingleColor(APP_CONTEXT, R.color.PD_glow_widget_cel_nav_color);
    }

    @Override
    public Optional<Integer> getStatusBarColor() {
        return Optional.of(R.color.PD_top_chrome_cel_nav_color);
    }

    @Override
    public Drawable getStatusBarBackgroundDrawable() {
        // Unlike the other single-color helpers, this one receives a color int that is already
        // resolved, not a resource id.
        return SkinConfigDrawables.createStatusBarBackgroundDrawableFromSingleColor(APP_CONTEXT, APP_CONTEXT.getColor(R.color.PD_top_chrome_cel_nav_color));
    }

    @Override
    public String getSsnapGradientColor() {
        return APP_CONTEXT.getResources().getString(R.string.PD_ssnap_background_color);
    }

    @Override
    public int getSelectedBottomTabIconColor() {
        return APP_CONTEXT.getColor(R.color.PD_bottomtab_selectedicon_cel_nav_color);
    }

    @Override
    public int getUnselectedBottomTabIconColor() {
        return APP_CONTEXT.getColor(R.color.amznBlack);
    }

    @Override
    public int getSelectedTabIndicatorColor() {
        return APP_CONTEXT.getColor(R.color.PD_bottomtab_indicator_cel_nav_color);
    }

    @Override
    public String getRefMarker() {
        return "failsafe_t2";
    }
}
