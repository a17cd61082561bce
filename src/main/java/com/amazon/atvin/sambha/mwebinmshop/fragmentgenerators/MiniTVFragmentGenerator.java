/*
 * Supplies the mShop rendering layer with a miniTV page. newInstance builds a MiniTVWebFragment
 * from the navigation parameters and modal id given to the constructor. getUri returns the target
 * URI from those parameters, and getContentType tags the page "minitv-mweb-in-mshop".
 * getParameters asks for modal style with both navigation bars hidden. Each newInstance call makes
 * a new fragment that shares these same fields.
 */
package com.amazon.atvin.sambha.mwebinmshop.fragmentgenerators;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.api.ContentTypeProvider;
import com.amazon.mShop.rendering.api.UiContentStyle;
import com.amazon.mShop.rendering.api.WebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;

/**
 * FragmentGenerator for minitv-mweb-in-mshop pages (All MiniTV pages).
 */
public class MiniTVFragmentGenerator extends FragmentGenerator implements ContentTypeProvider, WebFragmentGenerator {

	NavigationParameters navigationParameters;
	String modalId;

	public MiniTVFragmentGenerator(NavigationParameters navigationParameters, String modalId) {
		this.navigationParameters = navigationParameters;
		this.modalId = modalId;
	}

	@Override
	public @NonNull Fragment newInstance() {
		return new MiniTVWebFragment(navigationParameters, modalId);
	}

	@Nullable
	@Override
	public Bundle getParameters() {
		// A new Bundle is built on each call, so a caller can't change later results through a
		// bundle it already received.
		Bundle bundle = new Bundle();
		bundle.putSerializable("ui.content.style", UiContentStyle.MODAL);
		// Hide bottom nav bar
		bundle.putBoolean("ui.bottomnav.hidden", true);
		// Hide top nav bar
		bundle.putSerializable("ui.topnav.hidden", true);
		return bundle;
	}

	@NonNull
	@Override
	public Uri getUri() {
		return navigationParameters.getTargetUri();
	}

	@NonNull
	@Override
	public String getContentType() {
		return "minitv-mweb-in-mshop";
	}
}
