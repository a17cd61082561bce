/*
 * Supplies the Sky skin's chrome styling to callers of SkinConfig: resource IDs for layouts,
 * dimensions, drawables and colors, some colors already resolved to ARGB ints, dp sizes converted
 * to pixels, and default click listeners for top navigation buttons. The application context is
 * captured once at construction and used for every resolved color, asset font and display-metric
 * conversion. Two search bar style objects are built lazily from the search entry service's
 * defaults and cached. Both are repainted from the protected color and icon hooks on every fetch,
 * so a subclass overriding those hooks changes the search bar, action bar and status bar colors
 * together.
 */
package com.amazon.mShop.skin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.searchentry.api.SearchEntryService;
import com.amazon.mShop.searchentry.api.display.SearchBarStyleProperties;
import com.amazon.mShop.util.FontAdjustUtil;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.base.Optional;

public class SkySkinConfig implements SkinConfig {
    /**
     * Resolved once when the object is constructed; every ContextCompat color, asset font,
     * resource dimension and display-metric lookup below uses this application context rather than
     * an activity context.
     */
    protected final Context APP_CONTEXT = (Context) Platform.Factory.getInstance().getApplicationContext();

    /**
     * Null until getActionBarHiddenSearchBarStyle first runs; after that it always holds a present
     * style, so null, not absent, marks the unbuilt state.
     */
    private Optional<SearchBarStyleProperties> mActionBarHiddenSearchBarStyleOptional;

    /**
     * Cached by getSearchBarStyle; the same mutable instance is handed to every caller, so changes
     * a caller makes to it persist across calls.
     */
    private SearchBarStyleProperties mSearchBarStyle;

    /**
     * Radius and width are in dp and are converted to pixels on each call by
     * getSearchBarBorderRadius and getSearchBarBorderWidth; the opacity is returned unchanged as a
     * fraction.
     */
    private int SEARCH_BAR_BORDER_RADIUS = 7;
    private int SEARCH_BAR_BORDER_WIDTH = 1;
    private float SEARCH_BORDER_OPACITY = 0.4f;

    /**
     * Starts from a fresh default style obtained from SearchEntryService and overlays the Sky
     * margins, icon padding, font, text size, hint color and text paddings, then applies the
     * background and icon. Both cached styles are built here, so a change made in this method
     * reaches the regular and the action-bar-hidden variants alike.
     */
    private SearchBarStyleProperties baseSearchBarStyleProperties() {
        SearchBarStyleProperties searchBarStyleProperties =
                ShopKitProvider.getService(SearchEntryService.class).getDefaultSearchBarStyleProperties();
        searchBarStyleProperties.setMarginLeftDimenId(R.dimen.sky_search_bar_margin_left);
        searchBarStyleProperties.setMarginTopDimenId(R.dimen.sky_search_bar_margin_top);
        searchBarStyleProperties.setMarginRightDimenId(R.dimen.sky_search_bar_margin_right);
        searchBarStyleProperties.setMarginBottomDimenId(R.dimen.sky_search_bar_margin_bottom);
        searchBarStyleProperties.setSearchIconPaddingDimenId(
                R.dimen.sky_search_bar_search_icon_padding);

        // If the bundled font asset cannot be loaded or adjusted, the exception is swallowed and
        // the typeface already in the default style stays in place; the remaining properties are
        // still set.
        try {
            Typeface typeface =
                    Typeface.createFromAsset(APP_CONTEXT.getAssets(), "fonts/amazonember_rg.ttf");
            searchBarStyleProperties.setTypeface(FontAdjustUtil.adjustTypeface(typeface));
        } catch (Exception e) {
            // use default font
        }
        searchBarStyleProperties.setTextSizeDimenId(R.dimen.sky_search_bar_text_size);
        searchBarStyleProperties.setHintTextColorId(R.color.sky_searchbar_placeholder_text_color);

        searchBarStyleProperties.setTextPaddingLeftDimenId(
                R.dimen.sky_search_edit_text_padding_left);
        searchBarStyleProperties.setTextPaddingTopDimenId(R.dimen.sky_search_edit_text_padding_top);
        searchBarStyleProperties.setTextPaddingRightDimenId(
                R.dimen.sky_search_edit_text_padding_bottom);
        searchBarStyleProperties.setTextPaddingBottomDimenId(
                R.dimen.sky_search_edit_text_padding_bottom);

        // Applied here so a freshly built style is complete even before the getters reapply it.
        setSearchBarStyleBackgroundColorAndIcon(searchBarStyleProperties);
        return searchBarStyleProperties;
    }

    /**
     * Sets the three properties that depend on overridable hooks: container background from
     * getPrimaryColorId, search icon from getSearchIconDrawableResId, and the text background from
     * the selector drawable passed through SkinConfigHelper.getProperResId. Called at build time
     * and again on every style fetch.
     */
    private void setSearchBarStyleBackgroundColorAndIcon(SearchBarStyleProperties style) {
        style.setContainerBackgroundColorId(getPrimaryColorId());
        style.setSearchIconDrawableId(getSearchIconDrawableResId());
        style.setSearchBarTextBackroundDrawableId(
                SkinConfigHelper.getProperResId(R.drawable.chrome_sky_search_bar_selector));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getActionBarLayoutResId() {
        return SkinConfigHelper.getProperResId(R.layout.chrome_sky_action_bar);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCartLeftPaddingOneDigit() {
        // The six cart padding getters return dimension resource IDs, not pixel values, with a
        // left and a bottom padding for each of the one, two and three digit cases.
        return R.dimen.sky_cart_count_left_padding_one_digit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCartBottomPaddingOneDigit() {
        return R.dimen.sky_cart_count_bottom_padding_one_digit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCartLeftPaddingTwoDigits() {
        return R.dimen.sky_cart_count_left_padding_two_digits;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCartBottomPaddingTwoDigits() {
        return R.dimen.sky_cart_count_bottom_padding_two_digits;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCartLeftPaddingThreeDigits() {
        return R.dimen.sky_cart_count_left_padding_three_digits;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCartBottomPaddingThreeDigits() {
        return R.dimen.sky_cart_count_bottom_padding_three_digits;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSearchBackgroundColor() {
        // Shares getPrimaryColorId with the action bar, the sub-menu indicator, the status bar and
        // the search bar container, so one override recolors all of them.
        return getPrimaryColorId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSearchBarLayoutId() {
        return R.layout.search_bar;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getWebHomeBarLayoutId() {
        return SkinConfigHelper.getProperResId(R.layout.chrome_sky_web_home_bar);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Optional<Typeface> getSearchInputFont() {
        // Always absent; the search bar's typeface is set separately inside
        // baseSearchBarStyleProperties.
        return Optional.absent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Optional<Typeface> getCartCountFont() {
        // Loads a new Typeface from the asset on every call, unlike the search bar styles, which
        // load it once when built; on any failure the result stays absent.
        Optional<Typeface> typefaceOptional = Optional.absent();
        try {
            Typeface typeface =
                    Typeface.createFromAsset(APP_CONTEXT.getAssets(), "fonts/amazonember_rg.ttf");
            typefaceOptional = Optional.of(typeface);
        } catch (Exception e) {
            // use default font
        }
        return typefaceOptional;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCartCountFontSizeOneDigit() {
        // The three cart font size getters return dimension resource IDs, not sizes in pixels.
        return R.dimen.sky_action_bar_cart_text_size_one_digit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCartCountFontSizeTwoDigits() {
        return R.dimen.sky_action_bar_cart_text_size_two_digits;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCartCountFontSizeThreeDigits() {
        return R.dimen.sky_action_bar_cart_text_size_three_digits;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSearchBarButtonsComponentLayoutId() {
        return SkinConfigHelper.getProperResId(R.layout.chrome_sky_search_bar_buttons_component);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMenuHeaderBackgroundId() {
        // The menu header and the action bar button background share getSkyBackgroundDrawable, so
        // overriding that hook changes both.
        return getSkyBackgroundDrawable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSubMenuBackIndicatorColor() {
        return getPrimaryColorId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getActionBarBackground() {
        return getPrimaryColorId();
    }

    @Override
    public int getActionBarButtonBackground() {
        return getSkyBackgroundDrawable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getModalActionBarStartPadding() {
        return R.dimen.sky_modal_padding_start;
    }

    /**
     * Builds the style on first use, then reapplies the background color and icons on every call,
     * so the cached object follows the current values of the protected hooks and SkinConfigHelper
     * rather than those seen at creation.
     */
    @Override
    public SearchBarStyleProperties getSearchBarStyle() {
        if (mSearchBarStyle == null) {
            mSearchBarStyle = baseSearchBarStyleProperties();
        }

        setSearchBarStyleBackgroundColorAndIcon(mSearchBarStyle);
        return mSearchBarStyle;
    }

    /**
     * Uses the same base as getSearchBarStyle but a separate instance whose only difference is the
     * landscape top margin; it is cached independently, so editing one style never affects the
     * other.
     */
    @Override
    public Optional<SearchBarStyleProperties> getActionBarHiddenSearchBarStyle() {
        if (mActionBarHiddenSearchBarStyleOptional == null) {
            SearchBarStyleProperties properties = baseSearchBarStyleProperties();
            properties.setMarginTopDimenId(R.dimen.sky_search_bar_landscape_margin_top);
            mActionBarHiddenSearchBarStyleOptional = Optional.of(properties);
        }

        setSearchBarStyleBackgroundColorAndIcon(mActionBarHiddenSearchBarStyleOptional.get());
        return mActionBarHiddenSearchBarStyleOptional;
    }

    @Override
    public boolean isBrandLogoCentered() {
        return false;
    }

    @Override
    public int getSearchBarIngressButtonWidthDimenId() {
        return R.dimen.sky_search_bar_ingress_button_width;
    }

    @Override
    public Optional<Integer> getStatusBarColor() {
        // Wraps a color resource ID, not a resolved color; it is always present for this skin.
        return Optional.of(getPrimaryColorId());
    }

    @Override
    public Optional<Integer> getEmptyCartImageResId() {
        return Optional.of(R.drawable.sky_cart_empty);
    }

    @Override
    public int getCartImageResId() {
        return R.drawable.sky_cart;
    }

    @Override
    public int getCartTextColor() {
        // Unlike the resource-ID getters around it, this returns an ARGB color int resolved
        // against the application context on each call.
        return ContextCompat.getColor(APP_CONTEXT, R.color.white);
    }

    @Override
    public int getHeaderAccentColorResId() {
        return R.color.default_second_level_header_accent;
    }

    /**
     * Hook for subclasses: the color resource ID behind the search bar container, search
     * background, action bar, sub-menu indicator and status bar.
     */
    protected int getPrimaryColorId() {
        return R.color.sky_bgColor;
    }

    /**
     * Hook for the background drawable shared by the menu header and action bar buttons.
     */
    protected int getSkyBackgroundDrawable() {
        return SkinConfigHelper.getProperResId(R.drawable.chrome_sky_bg_drawable);
    }

    /**
     * Read by setSearchBarStyleBackgroundColorAndIcon on every style fetch, so an override takes
     * effect even on an already cached style.
     */
    protected int getSearchIconDrawableResId() {
        return R.drawable.sky_search_bar_search_icon;
    }

    @Override
    public int getAppBarBackgroundColor() {
        return R.color.sky_appBar_bgColor;
    }

    @Override
    public int getAppBarLocationImageResId() {
        return R.drawable.location_white;
    }

    @Override
    public int getAppBarTextColor() {
        return R.color.sky_appBar_text_color;
    }

    @Override
    public String getLogoResId() {
        // The logo getters return fully qualified resource names in package:type/name form, not
        // numeric IDs; the underground variants point at the same two drawables as the regular
        // ones.
        return "com.amazon.mShop.android.lib:drawable/sky_logo";
    }

    @Override
    public String getPrimeLogoResId() {
        return "com.amazon.mShop.android.lib:drawable/sky_logo_prime";
    }

    @Override
    public String getUndergroundLogoResId() {
        return "com.amazon.mShop.android.lib:drawable/sky_logo";
    }

    @Override
    public String getUndergroundPrimeLogoResId() {
        return "com.amazon.mShop.android.lib:drawable/sky_logo_prime";
    }

    @Override
    public String getRefMarker() {
        return "sky_dark";
    }

    @Override
    public float getSearchBarBorderWidth() {
        // Converts the 1 dp width to pixels with the current display density; for example, at
        // density 3.0 this returns 3.0 px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                SEARCH_BAR_BORDER_WIDTH,
                APP_CONTEXT.getResources().getDisplayMetrics());
    }

    @Override
    public String getTopNavButtonConfigurableImageRes(TopNavItemType buttonType) {
        // Each configurable top-nav getter in this group returns null or 0 for every button type,
        // so this skin supplies no per-button image, URI or visibility value.
        return null;
    }

    @Override
    public int getTopNavButtonConfigurableImageResId(TopNavItemType buttonType) {
        return 0;
    }

    @Override
    public String getTopNavButtonOnTapUri(TopNavItemType buttonType) {
        return null;
    }

    @Override
    public Boolean getTopNavButtonVisibility(TopNavItemType buttonType) {
        return null;
    }

    @Override
    public Optional<Integer> getTopNavButtonImageResId(TopNavItemType buttonType) {
        // Returns view IDs from R.id, not drawables, for the hamburger, brand logo, search icon
        // and voice buttons; every other type, CART_BUTTON included, yields absent.
        switch (buttonType) {
            case HAMBURGER_BUTTON:
                return Optional.of(
                        SkinConfigHelper.getProperResId(R.id.chrome_action_bar_burger_icon));
            case BRAND_LOGO_BUTTON:
                return Optional.of(
                        SkinConfigHelper.getProperResId(R.id.chrome_action_bar_home_logo));
            case SEARCH_ICON_BUTTON:
                return Optional.of(
                        SkinConfigHelper.getProperResId(R.id.chrome_action_bar_search_icon));
            case VOICE_BUTTON:
                return Optional.of(SkinConfigHelper.getProperResId(R.id.chrome_voice_btn_icon));
            default:
                return Optional.absent();
        }
    }

    @Override
    public Optional<Integer> getTopNavButtonDefaultImageDrawableResId(TopNavItemType buttonType) {
        // Default drawables exist only for the hamburger, search icon and voice buttons; the brand
        // logo and cart fall through to absent.
        switch (buttonType) {
            case HAMBURGER_BUTTON:
                return Optional.of(R.drawable.sky_burger);
            case SEARCH_ICON_BUTTON:
                return Optional.of(R.drawable.sky_search);
            case VOICE_BUTTON:
                return Optional.of(R.drawable.sky_voice_control);
            default:
                return Optional.absent();
        }
    }

    @Override
    /** return the notification drawable resource for the flag hasNotifications. */
    public int getNotificationIconDrawableId(boolean hasNotifications) {
        return hasNotifications ? R.drawable.ic_notify_badged : R.drawable.ic_notify;
    }

    /**
     * Delegates entirely to the factory, which returns null when the activity is not an
     * AmazonActivity or the button type has no default listener.
     */
    @Override
    public View.OnClickListener getTopNavButtonOnClickListener(
            TopNavItemType buttonType, Activity activity) {
        return TopNavDefaultOnClickListenerFactory.generateDefaultOnClickListener(
                buttonType, activity);
    }

    @Override
    public int getBackNavIconColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.bottom_search_back_nav_icon_color_default);
    }

    @Override
    public int getBackNavIconBackground() {
        return 0;
    }

    @Override
    public boolean isSearchIconBackgroundEnabled() {
        return false;
    }

    @Override
    public int getSearchButtonBackgroundResId() {
        return 0;
    }

    /**
     * The search bar color getters from here on return resolved ARGB ints, looked up on each call
     * rather than cached.
     */
    @Override
    public int getSearchBarBackgroundColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.search_bar_background_color);
    }

    @Override
    public int getSearchBarHintTextColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.search_bar_hint_color_text);
    }

    @Override
    public float getSearchBarBorderRadius() {
        // Converts 7 dp to pixels; for example, at density 2.0 this returns 14.0 px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                SEARCH_BAR_BORDER_RADIUS,
                APP_CONTEXT.getResources().getDisplayMetrics());
    }

    @Override
    public int getSearchBarBorderColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.search_bar_border_color);
    }

    @Override
    public float getSearchIconBackgroundRadius() {
        // No rounding is applied, and the icon background color below is transparent.
        return 0;
    }

    @Override
    public int getSearchIconBackgroundColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.transparent);
    }

    @Override
    public int getSearchIconColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.search_icon_color);
    }

    @Override
    public int getSearchBarTextColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.cxi_search_text_color);
    }

    @Override
    public int getLensIconColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.cxi_search_bar_lens_icon_color);
    }

    @Override
    public int getVoiceIconColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.cxi_search_bar_voice_icon_color);
    }

    @Override
    public int getTopNavBottomBorderColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.transparent);
    }

    @Override
    public String getStatusBarStyle() {
        return null;
    }

    @Override
    public float getSearchShadowRadius() {
        // getDimension already returns pixels for the current density, so no TypedValue conversion
        // is needed here as it is for the border values.
        return APP_CONTEXT.getResources().getDimension(R.dimen.search_bar_shadow_elevation);
    }

    @Override
    public float getSearchBorderOpacity() {
        // Returned as the raw 0.4 fraction, with no density or color conversion.
        return SEARCH_BORDER_OPACITY;
    }

    @Override
    public int getGlowToasterTextColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.transparent_chrome_toaster_text_color);
    }

    @Override
    public int getToasterDividerColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.transparent);
    }

    @Override
    public int getCXISearchScreenBackButtonResId() {
        return 0;
    }

    @Override
    public int getVoiceIconDrawable() {
        // Returns a drawable resource ID, whereas getVoiceIconColor returns a resolved color.
        return R.drawable.chrome_action_bar_voice_cxi_gray;
    }
}
