/*
 * Builds a seasonal skin from two two-stop color pairs that the constructor resolves once: one for
 * the top navigation and one for the glow bar. Drawable getters turn these arrays into
 * left-to-right gradients, while id getters return the start color's resource id as a flat
 * substitute. The toaster background and text colors check a weblab flag on every call.
 * APP_CONTEXT is read in the constructor, so it must already be usable when this skin is created.
 */
package com.amazon.mShop.skin;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.weblab.WeblabHelper;
import com.google.common.base.Optional;

public class BFCMCelNav extends SkyGradientSkinConfig {
    /**
     * Resolved color ints in start, end order. The action bar, modal top bar and status bar
     * drawables all share this array.
     */
    private int[] topNavColorsList;
    /**
     * Resolved start and end colors, used only by the app bar gradient.
     */
    private int[] glowBarColorsList;
    public BFCMCelNav() {
        super();
        topNavColorsList = new int[2];
        // getColor returns the resolved color value, not a resource id. getActionBarBackground
        // returns a resource id for the same start color.
        topNavColorsList[0] = APP_CONTEXT.getColor(R.color.BFCM_top_chrome_color_start);
        topNavColorsList[1] = APP_CONTEXT.getColor(R.color.BFCM_top_chrome_color_end);
        glowBarColorsList = new int[2];
        glowBarColorsList[0] = APP_CONTEXT.getColor(R.color.BFCM_glow_widget_color_start);
        glowBarColorsList[1] = APP_CONTEXT.getColor(R.color.BFCM_glow_widget_color_end);
    }

    @Override
    public int getActionBarBackground() {
        // A resource id for the gradient start color, for callers that take one flat color instead
        // of the drawable.
        return R.color.BFCM_top_chrome_color_start;
    }

    @Override
    public Drawable getActionBarBackgroundDrawable() {
        return SkinConfigDrawables.createGradientDrawable(topNavColorsList);
    }

    @Override
    public int getAppBarTextColor() {
        return R.color.BFCM_top_chrome_text_color;
    }

    /**
     * Same color as getAppBarTextColor, but resolved to a color int instead of a resource id.
     */
    @Override
    public int getAppBarTextColorV2() {
        return APP_CONTEXT.getColor(R.color.BFCM_top_chrome_text_color);
    }

    @Override
    public int getGlowToasterBackgroundColor() {
        // The flag is read on each call, so a change takes effect on the next call without
        // creating a new skin.
        if (WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
            return ContextCompat.getColor(APP_CONTEXT, R.color.transparent_chrome_toaster_background_color);
        } else {
            return APP_CONTEXT.getColor(R.color.BFCM_glow_toaster_background_color);
        }
    }

    @Override
    public Drawable getModalTopBarBackground() {
        // Each call returns a new drawable, so callers never share a mutable drawable instance.
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, topNavColorsList);
    }

    @Override
    public int getAppBarBackgroundColor() {
        // The flat app bar color reuses the glow toaster background id, not either glow bar
        // gradient stop.
        return R.color.BFCM_glow_toaster_background_color;
    }
    @Override
    public Drawable getAppBarBackgroundDrawable() {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, glowBarColorsList);

    }

    @Override
    public Optional<Integer> getStatusBarColor() {
        return Optional.of(R.color.BFCM_top_chrome_color_start);
    }
    
    @Override
    public Drawable getStatusBarBackgroundDrawable() {
        return SkinConfigDrawables.createStatusBarBackgroundGradientDrawable(APP_CONTEXT, topNavColorsList);
    }

    @Override
    public String getSsnapGradientColor() {
       // Returns the raw string resource, not a parsed color.
       return APP_CONTEXT.getResources().getString(R.string.PD_ssnap_background_color);
    }

    @Override
    public int getSelectedBottomTabIconColor() {
        return APP_CONTEXT.getColor(R.color.BFCM_bottomtab_selectedicon_color);
    }

    @Override
    public int getUnselectedBottomTabIconColor() {
        return APP_CONTEXT.getColor(R.color.amznBlack);
    }

    @Override
    public int getSelectedTabIndicatorColor() {
        return APP_CONTEXT.getColor(R.color.BFCM_bottomtab_indicator_color);
    }

    @Override
    public String getStatusBarStyle() {
        return "dark";
    }
    
    @Override
    public int getGlowToasterTextColor() {
        if (WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
            return APP_CONTEXT.getColor(R.color.transparent_chrome_toaster_text_color);
        } else {
            return APP_CONTEXT.getColor(R.color.BFCM_top_chrome_text_color);
        }
    }
    
    @Override
    public String getRefMarker() {
        // Identifies this skin as the failsafe variant in reference markers.
        return "BFCM_failsafe";
    }
    
}
