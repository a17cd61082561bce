/*
 * Supplies the Prime Day colors to the sky gradient skin. The constructor resolves two start/end
 * color pairs once. On each call, the drawable getters turn those pairs into new left-to-right
 * gradient drawables: the top-nav pair for the action bar, modal bar and status bar, and the
 * glow-bar pair for the app bar.
 */
package com.amazon.mShop.skin;

import android.graphics.drawable.Drawable;

import com.amazon.mShop.chrome.R;
import com.google.common.base.Optional;

/**
 * The Prime Day gradient failsafe skin (configurable chrome failsafe treatment T3): the sky
 * gradient skin with the Prime Day colors across the top chrome and the glow bar.
 */
public class PrimeDayGradientConfig extends SkyGradientSkinConfig {

    /**
     * Resolved color ints, start then end. With two entries, createGradientDrawable builds a
     * GradientDrawable rather than a flat ColorDrawable.
     */
    private final int[] topNavColorsList;
    private final int[] glowBarColorsList;

    public PrimeDayGradientConfig() {
        topNavColorsList = new int[] {APP_CONTEXT.getColor(R.color.PD_top_chrome_color_start),
                APP_CONTEXT.getColor(R.color.PD_top_chrome_color_end)};
        glowBarColorsList = new int[] {APP_CONTEXT.getColor(R.color.PD_glow_widget_color_start),
                APP_CONTEXT.getColor(R.color.PD_glow_widget_color_end)};
    }

    @Override
    public int getActionBarBackground() {
        // Returns the start color's resource id, not a resolved color int.
        return R.color.PD_top_chrome_color_start;
    }

    @Override
    public Drawable getActionBarBackgroundDrawable() {
        return SkinConfigDrawables.createGradientDrawable(topNavColorsList);
    }

    @Override
    public Drawable getModalTopBarBackground() {
        return SkinConfigDrawables.createGradientDrawable(topNavColorsList);
    }

    @Override
    public Drawable getAppBarBackgroundDrawable() {
        return SkinConfigDrawables.createGradientDrawable(glowBarColorsList);
    }

    @Override
    public Optional<Integer> getStatusBarColor() {
        // Also a resource id: the same start color that the status bar gradient begins with.
        return Optional.of(R.color.PD_top_chrome_color_start);
    }

    @Override
    public Drawable getStatusBarBackgroundDrawable() {
        return SkinConfigDrawables.createStatusBarBackgroundGradientDrawable(APP_CONTEXT, topNavColorsList);
    }

    @Override
    public String getSsnapGradientColor() {
        return APP_CONTEXT.getResources().getString(R.string.PD_ssnap_background_color);
    }

    @Override
    public String getRefMarker() {
        return "config_chrome_failsafe_pd_gradient";
    }
}
