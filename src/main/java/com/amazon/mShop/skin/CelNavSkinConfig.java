/*
 * Supplies the cel nav skin colors and drawables for the app chrome, on top of the sky gradient
 * skin. Most getters ask WeblabHelper whether the cel nav weblab is in T3. If it is, they return
 * the parent's value; otherwise they return cel nav resources read through APP_CONTEXT. The action
 * bar button background and the unselected tab icon color ignore the weblab, and the back
 * navigation icon depends on the bottom search bar service and its own treatment. Return values
 * mix resource ids, parsed color ints, strings and drawables, so each must be resolved as its
 * method returns it.
 */
package com.amazon.mShop.skin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;


import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.bottomSearchBar.BottomSearchBarService;
import com.amazon.mShop.searchentry.api.display.SearchBarStyleProperties;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.base.Optional;

/**
 * Cel Nav Skin.
 */
public class CelNavSkinConfig extends SkyGradientSkinConfig {

    private static final java.lang.String TAG = "CelNavSkinConfig";
    /**
     * Both constants are color resource ids, not ARGB values. getActionBarBackground,
     * getAppBarBackgroundColor and getStatusBarColor hand them out unresolved.
     */
    static final int CEL_NAV_COLOR = R.color.cel_nav_top_chrome_color;
    static final int CEL_NAV_GLOW_COLOR = R.color.cel_nav_glow_widget_color;

    @Override
    public int getActionBarBackground() {
        // The weblab is asked on every call and not stored, so a change in treatment shows on the
        // next call.
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getActionBarBackground();
        }
        return CEL_NAV_COLOR;
    }

    @Override
    public Drawable getActionBarBackgroundDrawable() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getActionBarBackgroundDrawable();
        }
        // SkinConfigHelper turns this resource's color text into a drawable. The same resource
        // backs the modal top bar, the status bar and the Ssnap gradient below.
        String actionBarBgColor = APP_CONTEXT.getResources().getString(R.string.cel_nav_top_chrome_color);
        return SkinConfigHelper.createDrawable(actionBarBgColor);
    }

    @Override
    public int getActionBarButtonBackground() {
        // Only delegates to the parent; there is no weblab branch.
        return super.getActionBarButtonBackground();
    }

    @Override
    public int getAppBarTextColor() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getAppBarTextColor();
        }
        return R.color.cel_nav_top_chrome_text_color;
    }

    @Override
    public int getAppBarTextColorV2() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            // In T3 this branch does not defer to the parent but reads the gradient app bar text
            // color itself. Both branches return a parsed ARGB int, unlike getAppBarTextColor,
            // which returns a resource id. Color.parseColor throws IllegalArgumentException if the
            // resource text is not a color.
            return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.gradient_appBar_text_color));
        }
        return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.cel_nav_top_chrome_text_color));
    }

    @Override
    public int getGlowToasterBackgroundColor() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getGlowToasterBackgroundColor();
        }
        // Outside T3 the toaster uses the glow weather toaster color rather than a cel nav
        // resource.
        return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.glow_weather_toaster_background_color));
    }

    @Override
    public Drawable getModalTopBarBackground() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getModalTopBarBackground();
        }
        String bgColor = APP_CONTEXT.getResources().getString(R.string.cel_nav_top_chrome_color);
        return SkinConfigHelper.createDrawable(bgColor);
    }

    @Override
    public int getAppBarBackgroundColor() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getAppBarBackgroundColor();
        }
        return CEL_NAV_GLOW_COLOR;
    }

    @Override
    public Drawable getAppBarBackgroundDrawable() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getAppBarBackgroundDrawable();
        }
        String appBarBgColor = APP_CONTEXT.getResources().getString(R.string.cel_nav_glow_widget_color);
        return SkinConfigHelper.createDrawable(appBarBgColor);
    }

    @Override
    public Optional<Integer> getStatusBarColor() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getStatusBarColor();
        }

        // Outside T3 the Optional is never absent and wraps a resource id.
        return Optional.of(CEL_NAV_COLOR);
    }

    @Override
    public Drawable getStatusBarBackgroundDrawable() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getStatusBarBackgroundDrawable();
        }
        String statusBarColor = APP_CONTEXT.getResources().getString(R.string.cel_nav_top_chrome_color);
        return SkinConfigHelper.createStatusBarBackgroundDrawable(statusBarColor);
    }

    @Override
    public SearchBarStyleProperties getSearchBarStyle() {
        // The parent's style object is changed in place. When the bottom search bar is off, its
        // container takes the action bar drawable and so follows the same weblab branch. When the
        // bar is on, the parent style is returned unchanged.
        final SearchBarStyleProperties searchBarStyle = super.getSearchBarStyle();
        if (!ShopKitProvider.getService(BottomSearchBarService.class).isBottomSearchBarEnabled()) {
            searchBarStyle.setContainerBackgroundDrawable(getActionBarBackgroundDrawable());
        }
        return searchBarStyle;
    }

    @Override
    @SuppressLint("ResourceType")
    public String getSsnapGradientColor() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getSsnapGradientColor();
        }

        // Returns the raw color string from the resource, not a parsed int.
        return APP_CONTEXT.getResources().getString(R.string.cel_nav_top_chrome_color);
    }

    @Override
    public int getSelectedBottomTabIconColor() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getSelectedBottomTabIconColor();
        }
        return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.cel_nav_bottomtab_selectedicon_color));
    }

    @Override
    public int getUnselectedBottomTabIconColor() {
        // Every treatment gets the same black unselected icon.
        return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.amznBlack));
    }

    @Override
    public int getSelectedTabIndicatorColor() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getSelectedTabIndicatorColor();
        }
        return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.cel_nav_bottomtab_indicator_color));
    }

    @Override
    public String getStatusBarStyle() {
        if (WeblabHelper.isCelNavWeblabinT3Treatment()) {
            return super.getStatusBarStyle();
        }
        return "dark";
    }

    @Override
    public int getBackNavIconBackground() {
        // Both checks must hold. Because && short-circuits, the search bar treatment is read only
        // when the bottom search bar is enabled, and any treatment other than exactly T3 falls
        // back to the parent.
        if (ShopKitProvider.getService(BottomSearchBarService.class).isBottomSearchBarEnabled()
                && "T3".equals(WeblabHelper.getSearchBarAtBottomTreatment())) {
            return R.drawable.back_icon_background_jumper_celnav;
        }
        return super.getBackNavIconBackground();
    }

    @Override
    public int getBackNavIconColor() {
        if (ShopKitProvider.getService(BottomSearchBarService.class).isBottomSearchBarEnabled()
                && "T3".equals(WeblabHelper.getSearchBarAtBottomTreatment())) {
            // Resolves the color with no theme and returns a color int, whereas
            // getBackNavIconBackground returns a drawable resource id.
            return APP_CONTEXT.getResources().getColor(R.color.bottom_search_back_nav_icon_color_t3, null);
        }
        return super.getBackNavIconColor();
    }


}
