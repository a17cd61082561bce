/*
 * Declares each look-and-feel value the chrome asks a skin for, with default methods filling the
 * optional ones. Drawable getters default to null, and tab and toaster colors default to the
 * constants here. A few defaults derive from other getters, so a skin that overrides only the base
 * getter changes both values. Top-nav button getters take a TopNavItemType to pick the button.
 */
package com.amazon.mShop.skin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.searchentry.api.display.SearchBarStyleProperties;
import com.google.common.base.Optional;

/**
 * The look of the chrome: action bar and search box, top-nav buttons, bottom tabs, cart badge,
 * status bar, glow bar and menus. Getters named ...ResId or ...Id return resource ids; other int
 * getters return colors unless their skin documents otherwise. A null drawable means the skin has
 * none and callers use the resource getter instead.
 */
public interface SkinConfig {
    /**
     * ARGB color ints returned by the default tab, dark-mode tab and toaster color getters below;
     * a skin that overrides those getters does not use them.
     */
    int DEFAULT_SELECTED_TAB_COLOR = 0xFF007185;
    int DEFAULT_DARK_MODE_SELECTED_TAB_COLOR = 0xFFFFFFFF;
    int DEFAULT_UNSELECTED_TAB_COLOR = 0xFF0F1111;
    int DEFAULT_TOASTER_BACKGROUND_COLOR = 0xFF37475A;

    /** The buttons of the top navigation bar. */
    enum TopNavItemType {
        /**
         * Keys for the per-button getters such as getTopNavButtonVisibility and
         * getTopNavButtonImageResId.
         */
        BRAND_LOGO_BUTTON,
        HAMBURGER_BUTTON,
        SEARCH_ICON_BUTTON,
        VOICE_BUTTON,
        CART_BUTTON
    }

    int getActionBarBackground();

    /**
     * Null by default, in which case getModalTopBarBackground falls back to the
     * getActionBarBackground resource.
     */
    default Drawable getActionBarBackgroundDrawable() {
        return null;
    }

    int getActionBarButtonBackground();

    Optional<SearchBarStyleProperties> getActionBarHiddenSearchBarStyle();

    int getActionBarLayoutResId();

    int getAppBarBackgroundColor();

    default Drawable getAppBarBackgroundDrawable() {
        return null;
    }

    int getAppBarLocationImageResId();

    int getAppBarTextColor();

    /** The app bar's text colour resolved; {@link #getAppBarTextColor()} gives its resource id. */
    default int getAppBarTextColorV2() {
        // Treats getAppBarTextColor as a color resource id and resolves it against the application
        // context, so that getter must return a color resource id for this default to work.
        return ContextCompat.getColor((Context) Platform.Factory.getInstance().getApplicationContext(),
                getAppBarTextColor());
    }

    int getBackNavIconBackground();

    int getBackNavIconColor();

    default Drawable getBottomTabBackgroundDrawable() {
        return null;
    }

    int getCXISearchScreenBackButtonResId();

    /**
     * Cart badge padding and font size each come in one-, two- and three-digit variants, one
     * getter per digit count.
     */
    int getCartBottomPaddingOneDigit();

    int getCartBottomPaddingThreeDigits();

    int getCartBottomPaddingTwoDigits();

    Optional<Typeface> getCartCountFont();

    int getCartCountFontSizeOneDigit();

    int getCartCountFontSizeThreeDigits();

    int getCartCountFontSizeTwoDigits();

    int getCartImageResId();

    int getCartLeftPaddingOneDigit();

    int getCartLeftPaddingThreeDigits();

    int getCartLeftPaddingTwoDigits();

    int getCartTextColor();

    Optional<Integer> getEmptyCartImageResId();

    default int getGlowToasterBackgroundColor() {
        return DEFAULT_TOASTER_BACKGROUND_COLOR;
    }

    int getGlowToasterTextColor();

    int getHeaderAccentColorResId();

    int getLensIconColor();

    String getLogoResId();

    int getMenuHeaderBackgroundId();

    int getModalActionBarStartPadding();

    /** The modal top bar takes the action bar's background unless the skin gives its own. */
    default Drawable getModalTopBarBackground() {
        // Uses the skin's own action-bar drawable when it is non-null. Otherwise
        // getActionBarBackground is loaded as a drawable resource id, so both a gradient skin and
        // a plain-color skin get a matching modal bar.
        Drawable drawable = getActionBarBackgroundDrawable();
        return drawable != null ? drawable : ContextCompat.getDrawable(
                (Context) Platform.Factory.getInstance().getApplicationContext(), getActionBarBackground());
    }

    /**
     * Picks the notification icon by badge state: one drawable id when badged and one when not.
     */
    int getNotificationIconDrawableId(boolean isBadged);

    String getPrimeLogoResId();

    String getRefMarker();

    int getSearchBackgroundColor();

    int getSearchBarBackgroundColor();

    int getSearchBarBorderColor();

    float getSearchBarBorderRadius();

    float getSearchBarBorderWidth();

    int getSearchBarButtonsComponentLayoutId();

    int getSearchBarHintTextColor();

    int getSearchBarIngressButtonWidthDimenId();

    int getSearchBarLayoutId();

    SearchBarStyleProperties getSearchBarStyle();

    int getSearchBarTextColor();

    float getSearchBorderOpacity();

    int getSearchButtonBackgroundResId();

    int getSearchIconBackgroundColor();

    float getSearchIconBackgroundRadius();

    int getSearchIconColor();

    Optional<Typeface> getSearchInputFont();

    float getSearchShadowRadius();

    default int getSelectedBottomTabIconColor() {
        // Follows the indicator color, so overriding only getSelectedTabIndicatorColor recolors
        // both the indicator and the selected icon. With no override, both get
        // DEFAULT_SELECTED_TAB_COLOR.
        return getSelectedTabIndicatorColor();
    }

    default int getSelectedTabIndicatorColor() {
        return DEFAULT_SELECTED_TAB_COLOR;
    }

    default String getSsnapGradientColor() {
        // Null when the skin has no gradient color string for the Ssnap background.
        return null;
    }

    default Drawable getStatusBarBackgroundDrawable() {
        return null;
    }

    /**
     * Optional rather than a plain int, so a skin can leave the status bar color unset.
     */
    Optional<Integer> getStatusBarColor();

    String getStatusBarStyle();

    int getSubMenuBackIndicatorColor();

    int getToasterDividerColor();

    int getTopNavBottomBorderColor();

    String getTopNavButtonConfigurableImageRes(TopNavItemType buttonType);

    int getTopNavButtonConfigurableImageResId(TopNavItemType buttonType);

    Optional<Integer> getTopNavButtonDefaultImageDrawableResId(TopNavItemType topNavItemType);

    Optional<Integer> getTopNavButtonImageResId(TopNavItemType buttonType);

    View.OnClickListener getTopNavButtonOnClickListener(TopNavItemType buttonType, Activity activity);

    String getTopNavButtonOnTapUri(TopNavItemType buttonType);

    Boolean getTopNavButtonVisibility(TopNavItemType buttonType);

    String getUndergroundLogoResId();

    String getUndergroundPrimeLogoResId();

    /**
     * Unlike the selected color, this default is not tied to any other getter.
     */
    default int getUnselectedBottomTabIconColor() {
        return DEFAULT_UNSELECTED_TAB_COLOR;
    }

    int getVoiceIconColor();

    int getVoiceIconDrawable();

    int getWebHomeBarLayoutId();

    boolean isBrandLogoCentered();

    boolean isSearchIconBackgroundEnabled();

    /** Indicator color of the selected bottom tab while the bottom tabs are in dark mode. */
    default int getDarkModeSelectedTabIndicatorColor() {
        return DEFAULT_DARK_MODE_SELECTED_TAB_COLOR;
    }
}
