/*
 * Supplies the gradient variant of the Sky skin by overriding SkySkinConfig getters with gradient
 * colors, icons, layouts and dimensions. Most getters return resource ids, or build colors and
 * drawables from resources read through APP_CONTEXT at call time, so each call yields a new
 * object. getSearchBarStyle starts from the parent's style and layers overrides picked by the
 * bottom search bar service and the transparent-chrome weblab flag. When that flag is on, the
 * style uses setSearchBarBackground, which draws on getBorderOpacityValue and writes three
 * protected fields each time it runs.
 */
package com.amazon.mShop.skin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.bottomSearchBar.BottomSearchBarService;
import com.amazon.mShop.searchentry.api.display.SearchBarStyleProperties;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.base.Optional;

/**
 * Sky skin config yielding gradient Sky specific resources
 */
public class SkyGradientSkinConfig extends SkySkinConfig {
    static final String GRADIENT_APP_BAR_TEXT_COLOR = "#111";
    /**
     * This field and the next two are written by setSearchBarBackground on every call, so they
     * hold the values from the latest build and stay zero until the first one.
     */
    protected float transparentNavSearchBarBorderRadius;
    protected int transparentNavSearchBarBackgroundColor;
    protected int transparentNavSearchBarBorderColor;
    /**
     * Top of the alpha channel range, used both to turn the border opacity fraction into an alpha
     * value and as the fallback alpha.
     */
    protected int MAX_ALPHA_COMPONENT = 255;
    /**
     * Radius in dp, not pixels; setSearchBarBackground converts it with the display density.
     */
    protected int SEARCH_BAR_BORDER_RADIUS_TRANSPARENT_NAV = 22;

    /**
     * Primary color will be transparent
     */
    @Override
    protected int getPrimaryColorId() {
        return R.color.transparent;
    }

    @Override
    public Drawable getModalTopBarBackground() {
        // Both stops are resolved from color resources on each call, so the gradient follows the
        // current resource configuration.
        int[] colors = {
                ContextCompat.getColor(APP_CONTEXT, R.color.gradient_top_bar_left),
                ContextCompat.getColor(APP_CONTEXT, R.color.gradient_top_bar_right)
        };
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

    @Override
    public int getSelectedBottomTabIconColor() {
        // Color.parseColor throws IllegalArgumentException if the string resource is not a color
        // format it recognizes.
        return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.bottom_tab_highlight_color));
    }

    @Override
    public int getUnselectedBottomTabIconColor() {
        return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.amznBlack));
    }

    @Override
    public Drawable getBottomTabBackgroundDrawable() {
        return SkinConfigHelper.createDrawable(APP_CONTEXT.getResources().getString(R.string.bottom_tab_background_color));
    }

    @Override
    @SuppressLint("ResourceType")
    public String getSsnapGradientColor() {
        // Returns the raw color string rather than a parsed color int.
        return APP_CONTEXT.getResources().getString(R.string.gradient_top_bar_left);
    }

    /**
     * Selected tab indicator uses the bottom tab highlight color
     */
    @Override
    public int getSelectedTabIndicatorColor() {
        return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.bottom_tab_highlight_color));
    }

    /**
     * Background of sky action bar is gradient
     */
    @Override
    public int getActionBarBackground() {
        return R.drawable.gradient_navbar_background;
    }

    /**
     * Background of sky action bar is gradient
     */
    @Override
    public Drawable getActionBarBackgroundDrawable() {
        // Same left and right stops as getModalTopBarBackground, but passed as strings to the
        // helper instead of resolved ints.
        return SkinConfigHelper.createDrawable(APP_CONTEXT.getResources().getString(R.string.gradient_top_bar_left),
                APP_CONTEXT.getResources().getString(R.string.gradient_top_bar_right));
    }

    /**
     * Cart count padding for Sky gradient
     */
    @Override
    public int getCartLeftPaddingOneDigit() {
        return R.dimen.sky_gradient_cart_count_left_padding_one_digit;
    }

    /**
     * Cart count padding for Sky gradient
     */
    @Override
    public int getCartLeftPaddingTwoDigits() {
        return R.dimen.sky_gradient_cart_count_left_padding_two_digits;
    }

    /**
     * Cart count padding for Sky gradient
     */
    @Override
    public int getCartLeftPaddingThreeDigits() {
        return R.dimen.sky_gradient_cart_count_left_padding_three_digits;
    }

    /**
     * Sky gradient cart font is different from the default
     */
    @Override
    public Optional<Typeface> getCartCountFont() {
        // Starts absent so that a font that cannot be loaded yields an absent result instead of an
        // exception.
        Optional<Typeface> font = Optional.absent();

        // createFromAsset throws if the asset is missing or unreadable; the catch leaves the
        // result absent and the caller falls back to its default font.
        try {
            font = Optional.of(
                    Typeface.createFromAsset(APP_CONTEXT.getAssets(), "fonts/amazonember_bd.ttf"));
        } catch (Exception ignored) {
        }

        return font;
    }

    @Override
    public Optional<Integer> getStatusBarColor() {
        // Wraps a color resource id, not a resolved color value.
        return Optional.of(R.color.gradient_status_bar_color);
    }

    /**
     * Status bar background is a gradient of the top bar colors
     */
    @Override
    public Drawable getStatusBarBackgroundDrawable() {
        return SkinConfigDrawables.createStatusBarBackgroundGradientDrawable(APP_CONTEXT, APP_CONTEXT.getColor(R.color.gradient_top_bar_left),
                APP_CONTEXT.getColor(R.color.gradient_top_bar_right));
    }

    @Override
    public int getAppBarTextColor() {
        // Returns a color resource id, while getAppBarTextColorV2 returns the parsed color int.
        return R.color.gradient_appBar_text_color;
    }

    @Override
    public int getAppBarTextColorV2() {
        return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.gradient_appBar_text_color));
    }

    /**
     * Empty cart uses different image
     */
    @Override
    public Optional<Integer> getEmptyCartImageResId() {
        return Optional.of(R.drawable.chrome_action_bar_cart_empty_cxi);
    }

    /**
     * Cart that is not empty is a different icon
     */
    @Override
    public int getCartImageResId() {
        return R.drawable.chrome_action_bar_cart_cxi;
    }

    /**
     * Sky gradient cart count is different from the default
     */
    @Override
    public int getCartTextColor() {
        return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.bottom_tab_highlight_color));
    }

    /**
     * Location image for app bar is different for Sky gradient
     */
    @Override
    public int getAppBarLocationImageResId() {
        return R.drawable.chrome_action_bar_location_cxi;
    }

    /**
     * Various top bar items use different images compared to default
     */
    @Override
    public Optional<Integer> getTopNavButtonDefaultImageDrawableResId(
            TopNavItemType topNavItemType) {
        // Only the hamburger, search icon and voice items get a gradient-specific image; every
        // other item type returns absent so the caller uses its default.
        switch (topNavItemType) {
            case HAMBURGER_BUTTON:
                return Optional.of(R.drawable.chrome_action_bar_burger_cxi);
            case SEARCH_ICON_BUTTON:
                return Optional.of(R.drawable.chrome_action_bar_search_cxi);
            case VOICE_BUTTON:
                return Optional.of(R.drawable.chrome_action_bar_voice_cxi);
            default:
                return Optional.absent();
        }
    }

    @Override
    public SearchBarStyleProperties getSearchBarStyle() {
    // The parent's style object is changed in place and returned, so any property not set below
    // keeps the parent's value.
    SearchBarStyleProperties searchBarStyle = super.getSearchBarStyle();
        searchBarStyle.setContainerBackgroundColorId(getSearchBackgroundColor());
            // With the bottom search bar on, the container uses the chromeless top chrome color as
            // both resource id and drawable; otherwise it takes the action bar gradient.
            if (ShopKitProvider.getService(BottomSearchBarService.class).isBottomSearchBarEnabled()) {
            searchBarStyle.setContainerBackgroundResourceId(R.color.chromeless_top_chrome_color);
            searchBarStyle.setContainerBackgroundDrawable(SkinConfigHelper.createDrawable(APP_CONTEXT.getResources().getString(R.string.chromeless_top_chrome_color)));
        } else {
            searchBarStyle.setContainerBackgroundResourceId(getActionBarBackground());
            searchBarStyle.setContainerBackgroundDrawable(getActionBarBackgroundDrawable());
        }
        searchBarStyle.setSearchIconDrawableId(R.drawable.chrome_action_bar_search_cxi);
            // Text background cases: weblab on gives the layered drawable (plus the jumper id if
            // the bottom bar is on); weblab off with the bottom bar on keeps the jumper id; both
            // off gives search_bg.
            if (ShopKitProvider.getService(BottomSearchBarService.class).isBottomSearchBarEnabled()) {
            searchBarStyle.setSearchBarTextBackroundDrawableId(R.drawable.search_bg_jumper_active);
        }
            // This runs after the bottom search bar check. The plain background is applied only
            // when the bottom search bar is off.
            if (WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
            searchBarStyle.setSearchBarTextBackgroundDrawable(setSearchBarBackground());
        } else if (!ShopKitProvider.getService(BottomSearchBarService.class).isBottomSearchBarEnabled()) {
            searchBarStyle.setSearchBarTextBackroundDrawableId(R.drawable.search_bg);
        }
        // These paddings, margins and text size apply in every branch above.
        searchBarStyle.setTextPaddingBottomDimenId(R.dimen.sky_gradient_rounded_search_edit_text_padding_bottom);
        searchBarStyle.setTextPaddingLeftDimenId(R.dimen.sky_gradient_rounded_search_edit_text_padding_left);
        searchBarStyle.setMarginLeftDimenId(R.dimen.sky_gradient_rounded_search_bar_margin_left);
        searchBarStyle.setMarginRightDimenId(R.dimen.sky_gradient_rounded_search_bar_margin_right);
        searchBarStyle.setMarginBottomDimenId(R.dimen.sky_gradient_rounded_search_bar_margin_bottom);
        searchBarStyle.setTextSizeDimenId(R.dimen.cxi_search_text_size);
        return searchBarStyle;
    }

    /**
     * Builds two stacked rounded rectangles sharing one radius, a filled body under a stroke-only
     * border. At density 2.0 the 22dp radius becomes 44.0px.
     */
    protected LayerDrawable setSearchBarBackground() {
        transparentNavSearchBarBorderRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
               SEARCH_BAR_BORDER_RADIUS_TRANSPARENT_NAV,
                APP_CONTEXT.getResources().getDisplayMetrics());
        transparentNavSearchBarBackgroundColor = ContextCompat.getColor(APP_CONTEXT, R.color.transparent_chrome_search_bar_background_color);
        transparentNavSearchBarBorderColor = ContextCompat.getColor(APP_CONTEXT, R.color.transparent_chrome_search_bar_border_color);

        GradientDrawable fillDrawable = new GradientDrawable();
        fillDrawable.setShape(GradientDrawable.RECTANGLE);
        fillDrawable.setCornerRadius(transparentNavSearchBarBorderRadius);
        fillDrawable.setColor(transparentNavSearchBarBackgroundColor);

        // No fill color is set on this layer, so only its stroke draws over the fill layer.
        GradientDrawable strokeDrawable = new GradientDrawable();
        strokeDrawable.setCornerRadius(transparentNavSearchBarBorderRadius);
        // The width cast drops any fraction, so 1.5px becomes 1, and the border color's alpha is
        // replaced by getBorderOpacityValue.
        strokeDrawable.setStroke((int) getSearchBarBorderWidth(), ColorUtils.setAlphaComponent(transparentNavSearchBarBorderColor, getBorderOpacityValue()));

        // Layer 0 draws first, so the border is painted on top of the fill.
        return new LayerDrawable(new Drawable[]{fillDrawable, strokeDrawable});
    }

    protected int getBorderOpacityValue() {
        // Inverts the opacity fraction into an alpha value. For 0.4, 0.4 * 255 = 102, giving 255 -
        // 102 = 153; 0 gives 255 and 1 gives 0.
        int opacity = (MAX_ALPHA_COMPONENT - (int) (getSearchBorderOpacity() * MAX_ALPHA_COMPONENT));

        // Check if opacity is within the valid alpha component Range (0 - 255)
        if (opacity >= 0 && opacity <= MAX_ALPHA_COMPONENT) {
            return opacity;
        }
        else {
            return MAX_ALPHA_COMPONENT;
        }
    }

    /**
     *  Background of sky action bar is gradient
     */
    @Override
    public int getActionBarButtonBackground() {
        return R.drawable.gradient_action_bar_button_bg_drawable;
    }

    /**
     * Sky action bar has different layout ID
     */
    @Override
    public int getActionBarLayoutResId() {
        return R.layout.chrome_sky_gradient_action_bar;
    }

    @Override
    public int getSearchBackgroundColor() {
        return R.color.gradient_search_entry_background_color;
    }

    @Override
    public int getMenuHeaderBackgroundId() {
        return R.drawable.gradient_menu_header_bg_drawable;
    }

    /**
     * App bar background color for align bar
     */
    @Override public int getAppBarBackgroundColor() {
            // Returns a drawable resource id: the navbar gradient when the bottom search bar is
            // on, the glow bar gradient otherwise.
            if (ShopKitProvider.getService(BottomSearchBarService.class).isBottomSearchBarEnabled()) {
            return R.drawable.gradient_navbar_background;
        } else {
            return R.drawable.gradient_glow_bar_bg_drawable;
        }
        }

    /**
     * Glow toaster background color
     */
    @Override public int getGlowToasterBackgroundColor() {
        // Resolved to a color int, unlike the resource ids most getters here return.
        if (WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
            return ContextCompat.getColor(APP_CONTEXT, R.color.transparent_chrome_toaster_background_color);
        }else {
            return ContextCompat.getColor(APP_CONTEXT, R.color.glow_toaster_color);
        }
    }

    /**
     * App bar background color for align bar
     */
    @Override public Drawable getAppBarBackgroundDrawable() {
            // Uses the same branch as getAppBarBackgroundColor, building the drawable from the
            // matching color strings: top bar stops or glow bar stops.
            if (ShopKitProvider.getService(BottomSearchBarService.class).isBottomSearchBarEnabled()) {
            return SkinConfigHelper.createDrawable(APP_CONTEXT.getResources().getString(R.string.gradient_top_bar_left), APP_CONTEXT.getResources().getString(R.string.gradient_top_bar_right));
        } else {
            return SkinConfigHelper.createDrawable(APP_CONTEXT.getResources().getString(R.string.gradient_glow_bar_left), APP_CONTEXT.getResources().getString(R.string.gradient_glow_bar_right));
        }
    }
    /**
     * Get sky style rounded corners for search bar button components.
     */
    @Override
    public int getSearchBarButtonsComponentLayoutId() {
        return R.layout.gradient_sky_rounded_search_buttons_components_cxi;
    }

    /**
     * Reftag prefix for the gradient Sky skin.
     */
    @Override
    public String getRefMarker() {
        // Plain string handed back to callers as the reftag prefix for this skin.
        return "sky";
    }

    /**
     * Status bar uses the dark style.
     */
    @Override
    public String getStatusBarStyle() {
        // Plain style name for the status bar, not a resource id.
        return "dark";
    }
}
