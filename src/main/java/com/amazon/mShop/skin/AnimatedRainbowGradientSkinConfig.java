/*
 * Makes a skin whose status bar, action bar and search container colors all come from
 * getPrimaryColorId, which returns the transparent color. The action bar button gets an animated
 * rainbow gradient drawable and the app bar gets its own rainbow color, so changing
 * getPrimaryColorId changes several getters at once.
 */
package com.amazon.mShop.skin;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.searchentry.api.display.SearchBarStyleProperties;
import com.google.common.base.Optional;

/**
 * {@link SkinConfig} with an animated rainbow gradient action bar button.
 */
public class AnimatedRainbowGradientSkinConfig extends SkyGradientSkinConfig{

	/**
	 * Package-private, so only classes in this package can create this skin.
	 */
	AnimatedRainbowGradientSkinConfig() {
		super();
	}

	@Override
	protected int getPrimaryColorId() {
		return R.color.transparent;
	}

	@Override
	public Optional<Integer> getStatusBarColor() {
		return Optional.of(getPrimaryColorId());
	}

	@Override
	public int getActionBarBackground() {
		return getPrimaryColorId();
	}

	@Override
	public SearchBarStyleProperties getSearchBarStyle() {
		// The parent's properties are fetched first, so only the container color and background
		// resource are replaced and every other field keeps the parent's value.
		final SearchBarStyleProperties props = super.getSearchBarStyle();
		props.setContainerBackgroundColorId(getSearchBackgroundColor());
		props.setContainerBackgroundResourceId(R.drawable.transparent_drawable);
		return props;
	}

	@Override
	public int getActionBarButtonBackground() {
		return R.drawable.animated_rainbow_gradient_action_bar_button_bg_drawable;
	}

	@Override
	public int getSearchBackgroundColor() {
		return getPrimaryColorId();
	}

	@Override
	public int getAppBarBackgroundColor() {
		return R.color.rainbow_gradient_appBar_bgColor;
	}

	@Override
	public String getRefMarker() {
		return "rainbow";
	}
}
