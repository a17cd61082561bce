/*
 * Defines the Amazon Business skin on top of SkySkinConfig, with BUSINESS_COLOR as the primary
 * color that feeds the action bar and status bar. Getters return three kinds of value: resource
 * ids, resolved color ints from ContextCompat.getColor or Color.parseColor on string resources,
 * and Drawables built on demand. getSearchBarStyle starts from the parent's properties and
 * overwrites the container fields with business values. Logo getters return fully qualified
 * resource name strings rather than ids.
 */
package com.amazon.mShop.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.searchentry.api.display.SearchBarStyleProperties;
import com.google.common.base.Optional;

/**
 * {@link SkinConfig} for Amazon Business.
 */
public class BusinessSkinConfig extends SkySkinConfig {

	/**
	 * Protected and static so subclasses can reuse the same color id.
	 */
	protected static final int BUSINESS_COLOR = R.color.business_bgColor;

	@Override
	protected int getPrimaryColorId() {
		return BUSINESS_COLOR;
	}

	@Override
	public int getMenuHeaderBackgroundId() {
		// The menu header and action bar button both go through getBusinessBackgroundDrawable, so
		// overriding that one method changes both.
		return getBusinessBackgroundDrawable();
	}

	public int getActionBarButtonBackground() {
		return getBusinessBackgroundDrawable();
	}

	public int getActionBarBackground() {
		return getPrimaryColorId();
	}

	@Override
	public Drawable getActionBarBackgroundDrawable() {
		// Passes a one-element array of color strings read from a string resource.
		return SkinConfigHelper.createDrawable(new String[] {APP_CONTEXT.getResources().getString(R.string.business_actionbar_bg_Color)});
	}

	@SuppressLint("ResourceType")
	@Override
	public String getSsnapGradientColor() {
		return APP_CONTEXT.getResources().getString(R.color.business_hamburger_ssnap_bgColor);
	}

	@Override
	public Drawable getModalTopBarBackground() {
		// Both gradient stops are the same color, so the drawable shows a flat business color.
		return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				ContextCompat.getColor(APP_CONTEXT, BUSINESS_COLOR), ContextCompat.getColor(APP_CONTEXT, BUSINESS_COLOR)
		});
	}

	@Override
	public SearchBarStyleProperties getSearchBarStyle() {
		// super is called first so the parent's defaults stay in place. The lines after it set the
		// container color id, the container resource (the BUSINESS_COLOR id from
		// getActionBarBackground), the text field background and a container Drawable.
		final SearchBarStyleProperties props = super.getSearchBarStyle();
		props.setContainerBackgroundColorId(getSearchBackgroundColor());
		props.setContainerBackgroundResourceId(getActionBarBackground());
		props.setSearchBarTextBackroundDrawableId(R.drawable.search_bg);
		props.setContainerBackgroundDrawable(getActionBarBackgroundDrawable());
		return props;
	}

	@Override
	public int getCXISearchScreenBackButtonResId() {
		return R.drawable.ic_business_back;
	}

	@Override
	protected int getSkyBackgroundDrawable() {
		return R.drawable.sky_light_bg_drawable;
	}

	@Override
	public Optional<Integer> getStatusBarColor() {
		return Optional.of(getPrimaryColorId());
	}

	@Override
	public Drawable getStatusBarBackgroundDrawable() {
		// The color id is resolved before the call, because the helper takes a color value rather
		// than an id.
		return SkinConfigDrawables.createStatusBarBackgroundDrawableFromSingleColor(APP_CONTEXT, APP_CONTEXT.getColor(BUSINESS_COLOR));
	}

	@Override
	protected int getSearchIconDrawableResId() {
		return SkinConfigHelper.getProperResId(R.drawable.chrome_ab_search_bar_search_icon);
	}

	@Override
	public int getSearchBarButtonsComponentLayoutId() {
		return SkinConfigHelper.getProperResId(R.layout.chrome_ab_search_bar_buttons_component);
	}

	protected int getBusinessBackgroundDrawable() {
		return R.drawable.business_bg_drawable;
	}

	@Override
	public int getHeaderAccentColorResId() {
		return R.color.business_second_level_accent;
	}

	@Override
	public int getAppBarBackgroundColor() {
		return R.color.business_appBar_bgColor;
	}

	@Override
	public Drawable getAppBarBackgroundDrawable() {
		return SkinConfigHelper.createDrawable(new String[] {APP_CONTEXT.getResources().getString(R.string.business_appBar_bg_Color)});
	}

	@Override
	public int getGlowToasterBackgroundColor() {
		return ContextCompat.getColor(APP_CONTEXT, R.color.business_appBar_bgColor);
	}

	@Override
	public int getAppBarLocationImageResId() {
		return R.drawable.location_white;
	}

	@Override
	public int getAppBarTextColor() {
		return R.color.business_appBar_text_color;
	}

	@Override
	public int getNotificationIconDrawableId(boolean badged) {
		// Picks the badged icon when badged is true and the plain icon otherwise.
		return (badged) ? R.drawable.ic_business_notify_badged : R.drawable.ic_business_notify;
	}

	@Override
	public int getAppBarTextColorV2() {
		// Color.parseColor throws IllegalArgumentException if the string resource is not in a
		// format it accepts.
		return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.business_appBar_text_color));
	}

	@Override
	public int getSelectedBottomTabIconColor() {
		// The selected tab icon, tab indicator and cart text all parse the same string resource,
		// so they always share one color.
		return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.bottom_tab_highlight_color));
	}

	@Override
	public int getUnselectedBottomTabIconColor() {
		return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.amznBlack));
	}

	@Override
	public int getSelectedTabIndicatorColor() {
		return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.bottom_tab_highlight_color));
	}

	@Override
	public int getCartTextColor() {
		return Color.parseColor(APP_CONTEXT.getResources().getString(R.string.bottom_tab_highlight_color));
	}

	@Override
	public String getStatusBarStyle() {
		// Returns "light", while BFCMCelNav returns "dark".
		return "light";
	}
	
	@Override
	public String getRefMarker() {
		return "business";
	}

	@Override
	public String getLogoResId() {
		// The standard and underground variants return the same logo name, and the two prime
		// getters below also share one name.
		return "com.amazon.mShop.android.lib:drawable/ab_logo";
	}

	@Override
	public String getUndergroundLogoResId() {
		return "com.amazon.mShop.android.lib:drawable/ab_logo";
	}

	@Override
	public String getPrimeLogoResId() {
		return "com.amazon.mShop.android.lib:drawable/ab_logo_prime";
	}

	@Override
	public String getUndergroundPrimeLogoResId() {
		return "com.amazon.mShop.android.lib:drawable/ab_logo_prime";
	}
}
