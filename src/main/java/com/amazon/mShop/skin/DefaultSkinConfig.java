/*
 * Supplies the stock look of the shopping app's top chrome: layouts, colors, dimensions,
 * drawables, fonts and search bar styling. The constructor takes the application context from the
 * Platform factory and the default search bar style from the SearchEntryService, then keeps copies
 * of three ids from that style. Most getters return plain Android resource ids. Those that go
 * through ContextCompat.getColor or getResources instead return resolved ARGB colors or pixel
 * sizes. Optional.absent, null, 0 and false mark settings this skin leaves empty.
 */
package com.amazon.mShop.skin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.platform.Platform;
import com.amazon.mShop.searchentry.api.SearchEntryService;
import com.amazon.mShop.searchentry.api.display.SearchBarStyleProperties;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.base.Optional;

public class DefaultSkinConfig implements SkinConfig {

    /**
     * This is the application context, not an activity. Every ContextCompat.getColor and
     * getResources call in this class resolves against it. It is protected so subclasses can
     * resolve resources the same way.
     */
    protected final Context APP_CONTEXT;
    /**
     * getSearchBorderOpacity returns this value unchanged.
     */
    private float SEARCH_BORDER_OPACITY = 0.4f;
    // Search Bar
    private SearchBarStyleProperties mSearchBarStyle;
    /**
     * These three fields hold copies of ids from the service's default style, taken at
     * construction. They are final, so later edits to the shared style object cannot change them.
     */
    private final int mDefaultSearchBarStyleContainerBackgroundColorId;
    private final int mDefaultSearchBarStyleSearchIconDrawableId;
    private final int mDefaultSearchBarTextBackroundDrawableId;
    /**
     * Writes the three saved ids back into the given style object, changing it in place.
     * getSearchBarStyle uses this to undo any changes callers made to those three fields.
     */
    private void setSearchBarStyleBackgroundColorAndIcon(SearchBarStyleProperties searchBarStyleProperties) {
        searchBarStyleProperties.setContainerBackgroundColorId(mDefaultSearchBarStyleContainerBackgroundColorId);
        searchBarStyleProperties.setSearchIconDrawableId(mDefaultSearchBarStyleSearchIconDrawableId);
        searchBarStyleProperties.setSearchBarTextBackroundDrawableId(mDefaultSearchBarTextBackroundDrawableId);
    }

    /**
     * The order of steps is fixed. The style must be fetched before the three final fields read
     * from it, and Java requires every final field to be assigned in this constructor. The
     * Platform factory and the ShopKitProvider lookup must both work whenever any skin is built.
     */
    public DefaultSkinConfig(){
        final Platform platform = Platform.Factory.getInstance();
        // The platform's application context is cast to Context here, so a value of any other type
        // would throw ClassCastException.
        APP_CONTEXT = (Context) platform.getApplicationContext();
        mSearchBarStyle = ShopKitProvider.getService(SearchEntryService.class)
                .getDefaultSearchBarStyleProperties();
        mDefaultSearchBarStyleContainerBackgroundColorId = mSearchBarStyle.getContainerBackgroundColorId();
        mDefaultSearchBarStyleSearchIconDrawableId = mSearchBarStyle.getSearchIconDrawableId();
        mDefaultSearchBarTextBackroundDrawableId = mSearchBarStyle.getSearchBarTextBackroundDrawableId();
    }

    @Override
    public int getActionBarLayoutResId() {
        // Returns the id that SkinConfigHelper gives for the base layout, which need not be
        // chrome_action_bar_custom_v2_core itself. The same holds for every getProperResId call
        // below.
        return SkinConfigHelper.getProperResId(R.layout.chrome_action_bar_custom_v2_core);
    }

    @Override
    public int getSearchBackgroundColor() {
        return R.color.action_bar_end_color;
    }

    @Override
    public int getSearchBarLayoutId() {
        return R.layout.search_bar;
    }

    @Override
    public int getWebHomeBarLayoutId() {
        return SkinConfigHelper.getProperResId(R.layout.chrome_web_home_bar);
    }

    @Override
    public Optional<Typeface> getSearchInputFont() {
        // Optional.absent here and in the other Optional getters means this skin supplies no
        // value.
        return Optional.absent();
    }

    @Override
    public Optional<Typeface> getCartCountFont() {
        return Optional.absent();
    }

    @Override
    public int getCartCountFontSizeOneDigit() {
        return R.dimen.action_bar_cart_text_size;
    }

    @Override
    public int getCartCountFontSizeTwoDigits() {
        return R.dimen.action_bar_cart_smaller_text_size;
    }

    @Override
    public int getCartCountFontSizeThreeDigits() {
        // Two-digit and three-digit counts share the smaller text size, and only one-digit counts
        // use the larger one.
        return R.dimen.action_bar_cart_smaller_text_size;
    }

    @Override
    public int getSearchBarButtonsComponentLayoutId() {
        return R.layout.ingress_buttons_component;
    }

    @Override
    public int getSubMenuBackIndicatorColor() {
        return R.color.blackbelt_bgColor;
    }

    @Override
    public int getMenuHeaderBackgroundId() {
        return SkinConfigHelper.getProperResId(R.drawable.chrome_blackbelt_bg_drawable);
    }


    @Override
    public int getActionBarBackground() {
        return SkinConfigHelper.getProperResId(R.drawable.chrome_action_bar_background);
    }

    @Override
    public int getActionBarButtonBackground() {
        return R.color.transparent;
    }


    @Override
    public int getModalActionBarStartPadding() {
        return R.dimen.action_bar_modal_padding_start;
    }

    @Override
    public SearchBarStyleProperties getSearchBarStyle() {
        // Every call returns the same shared object. Before returning it, the call resets the
        // container background color, search icon and text background to the saved ids. For
        // example, if a caller sets a different icon id on the returned object, the next call
        // restores the default icon id, while other fields keep the caller's changes.
        if (mSearchBarStyle != null) {
            setSearchBarStyleBackgroundColorAndIcon(mSearchBarStyle);
        }
        return mSearchBarStyle;
    }

    @Override
    public Optional<SearchBarStyleProperties> getActionBarHiddenSearchBarStyle() {
        return Optional.absent();
    }

    @Override
    public int getSearchBarIngressButtonWidthDimenId() {
        return R.dimen.search_bar_ingress_button_width;
    }

    @Override
    public Optional<Integer> getEmptyCartImageResId() {
        return Optional.absent();
    }

    @Override
    public int getCartImageResId() {
        return SkinConfigHelper.getProperResId(R.drawable.chrome_action_bar_cart_gray_image);
    }

    @Override
    public int getCartTextColor() {
        // Returns a resolved ARGB color int, not a resource id, unlike getSearchBackgroundColor.
        // The same holds for every ContextCompat.getColor getter below.
        return ContextCompat.getColor(APP_CONTEXT, R.color.amazon_gold);
    }

    @Override
    public String getLogoResId() {
        // This is a fully qualified resource name in package:type/name form, not an int id, so it
        // has to be looked up by name, for example with Resources.getIdentifier.
        return "com.amazon.mShop.android.lib:drawable/action_bar_amazon_logo";
    }

    @Override
    public String getPrimeLogoResId() {
        return "com.amazon.mShop.android.lib:drawable/action_bar_amazon_prime_logo";
    }

    @Override
    public Optional<Integer> getStatusBarColor() {
        return Optional.absent();
    }

    @Override
    public int getHeaderAccentColorResId() {
        return R.color.default_second_level_header_accent;
    }

    @Override
    public int getCXISearchScreenBackButtonResId() {
        // 0 is never a valid Android resource id, so here it means no back button resource. The
        // other int getters that return 0 as a resource id mean the same.
        return 0;
    }

    @Override
    public int getAppBarBackgroundColor() {
        return R.color.default_appBar_bgColor;
    }

    @Override
    public int getAppBarLocationImageResId() {
        return R.drawable.location_black;
    }

    @Override
    public int getAppBarTextColor() {
        return R.color.default_appBar_text_color;
    }

    @Override
    public boolean isBrandLogoCentered() {
        return false;
    }

    @Override
    public Optional<Integer> getTopNavButtonImageResId(
            SkinConfig.TopNavItemType topNavItemType) {
        // Maps four item types to view ids, and any other type gets absent. For example,
        // VOICE_BUTTON yields Optional.of(getProperResId(R.id.chrome_voice_icn)). Switching on a
        // null enum throws NullPointerException.
        switch (topNavItemType) {
            case HAMBURGER_BUTTON:
                return Optional.of(SkinConfigHelper.getProperResId(R.id.chrome_action_bar_burger_icon));
            case BRAND_LOGO_BUTTON:
                return Optional.of(SkinConfigHelper.getProperResId(R.id.chrome_action_bar_home_logo));
            case SEARCH_ICON_BUTTON:
                return Optional.of(SkinConfigHelper.getProperResId(R.id.chrome_action_bar_search));
            case VOICE_BUTTON:
                return Optional.of(SkinConfigHelper.getProperResId(R.id.chrome_voice_icn));
            default:
                return Optional.absent();
        }
    }

    @Override
    public Optional<Integer> getTopNavButtonDefaultImageDrawableResId(
            TopNavItemType topNavItemType) {
        // Unlike the view id mapping above, BRAND_LOGO_BUTTON has no default drawable, so it falls
        // through to absent along with any other type.
        switch (topNavItemType) {
            case HAMBURGER_BUTTON:
                return Optional.of(SkinConfigHelper.getProperResId(R.drawable.chrome_action_bar_burger));
            case SEARCH_ICON_BUTTON:
                return Optional.of(SkinConfigHelper.getProperResId(R.drawable.chrome_action_bar_mag_glass));
            case VOICE_BUTTON:
                return Optional.of(SkinConfigHelper.getProperResId(R.drawable.chrome_action_bar_voice_icon_image));
            default:
                return Optional.absent();
        }
    }

    @Override
    public int getNotificationIconDrawableId(boolean isBadged) {
        // For example, isBadged true gives ic_notify_badged and false gives ic_notify.
        return isBadged ? R.drawable.ic_notify_badged : R.drawable.ic_notify;
    }

    @Override
    public View.OnClickListener getTopNavButtonOnClickListener(
            SkinConfig.TopNavItemType topNavItemType, Activity activity) {
        // The click behavior comes entirely from the factory; this skin adds nothing to it.
        return TopNavDefaultOnClickListenerFactory.generateDefaultOnClickListener(topNavItemType, activity);
    }

    @Override
    public int getBackNavIconColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.bottom_search_back_nav_icon_color_default);
    }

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
        // This is the dimen resource id widened to float, not a pixel size.
        return R.dimen.search_bar_border_radius;
    }

    @Override
    public float getSearchBarBorderWidth() {
        return 0;
    }

    @Override
    public int getSearchBarBorderColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.search_bar_border_color);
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
    public int getSearchButtonBackgroundResId() {
        return 0;
    }

    @Override
    public float getSearchShadowRadius() {
        // getDimension converts the dimen to pixels for the current display density.
        // getSearchBarBorderRadius, by contrast, returns the raw resource id.
        return APP_CONTEXT.getResources().getDimension(R.dimen.search_bar_shadow_elevation);
    }

    @Override
    public float getSearchBorderOpacity() {
        return SEARCH_BORDER_OPACITY;
    }

    @Override
    public int getSearchIconBackgroundColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.search_icon_background_color);
    }

    @Override
    public float getSearchIconBackgroundRadius() {
        return 0;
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
    public int getGlowToasterBackgroundColor() {
        return ContextCompat.getColor(APP_CONTEXT, R.color.default_appBar_bgColor);
    }

    @Override
    public String getRefMarker() {
        return "default";
    }

    @Override
    public boolean isSearchIconBackgroundEnabled() {
        return false;
    }

    @Override
    public String getStatusBarStyle() {
        // Returns null rather than a style name, so callers get no status bar style from this
        // skin.
        return null;
    }

    @Override
    public String getTopNavButtonOnTapUri(SkinConfig.TopNavItemType topNavItemType) {
        return null;
    }

    @Override
    public Boolean getTopNavButtonVisibility(SkinConfig.TopNavItemType key) {
        // A boxed Boolean null is a third state beyond true and false. A caller that unboxes it to
        // boolean would throw NullPointerException.
        return null;
    }

    @Override
    public String getTopNavButtonConfigurableImageRes(SkinConfig.TopNavItemType uri) {
        return null;
    }

    @Override
    public int getTopNavButtonConfigurableImageResId(SkinConfig.TopNavItemType uri) {
        return 0;
    }

    @Override
    public int getBackNavIconBackground() {
        return 0;
    }

    @Override
    public int getCartBottomPaddingOneDigit() {
        return R.dimen.cart_number_padding_bottom_v2;
    }

    @Override
    public int getCartBottomPaddingTwoDigits() {
        return R.dimen.cart_number_padding_bottom_two_digits;
    }

    @Override
    public int getCartBottomPaddingThreeDigits() {
        return R.dimen.cart_number_padding_bottom_three_digits;
    }

    @Override
    public int getCartLeftPaddingOneDigit() {
        return R.dimen.cart_number_padding_left_v2;
    }

    @Override
    public int getCartLeftPaddingTwoDigits() {
        // Two-digit counts reuse the one-digit left padding, and only three-digit counts get their
        // own.
        return R.dimen.cart_number_padding_left_v2;
    }

    @Override
    public int getCartLeftPaddingThreeDigits() {
        return R.dimen.cart_number_padding_left_three_digits;
    }

    @Override
    public int getVoiceIconDrawable() {
        return R.drawable.chrome_action_bar_voice_cxi_gray;
    }

    @Override
    public String getUndergroundLogoResId() {
        // Uses the same package:type/name string form as getLogoResId.
        return "com.amazon.mShop.android.lib:drawable/action_bar_amazon_logo_marty";
    }

    @Override
    public String getUndergroundPrimeLogoResId() {
        return "com.amazon.mShop.android.lib:drawable/action_bar_amazon_prime_logo_marty";
    }
}
