/*
 * Builds store pages on demand for the navigation service. newInstance makes an
 * MShopWebMigrationFragment that carries the saved parameters as its pending load. get answers
 * state queries both before and after that fragment exists, so callers can ask for the current URL
 * at any time.
 */
package com.amazon.mShop.web;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.mobile.mash.navigate.FragmentStateHandler;
import com.amazon.mobile.mash.navigate.FragmentStateHandlerProvider;

/**
 * Makes the store page for a URL when the navigation service shows it.
 */
public class MShopWebFragmentGenerator extends FragmentGenerator implements FragmentStateHandlerProvider {
    /**
     * Both newInstance and the temporary handler in get read this, so it must hold the parameters
     * of the page being built.
     */
    private final NavigationParameters mNavigationParameters;

    public MShopWebFragmentGenerator(NavigationParameters navigationParameters) {
        mNavigationParameters = navigationParameters;
    }

    public NavigationParameters getNavigationParameters() {
        return mNavigationParameters;
    }

    @NonNull
    @Override
    public Fragment newInstance() {
        return MShopWebMigrationFragment.newInstance(mNavigationParameters);
    }

    /**
     * @return the page once made, else the page still to come (its URL, no web view yet)
     */
    @Override
    public FragmentStateHandler get() {
        // getFragment comes from FragmentGenerator. The instanceof test is false for null too, so
        // the temporary handler is returned both before any fragment exists and when the fragment
        // does not handle state.
        final Fragment fragment = getFragment();
        if (fragment instanceof FragmentStateHandler) {
            return (FragmentStateHandler) fragment;
        }
        // The temporary handler reports the target URI as the current URL and has no web view,
        // because nothing has loaded yet.
        return new FragmentStateHandler() {
            @Override
            public String getCurrentUrl() {
                return mNavigationParameters.getTargetUri().toString();
            }

            @Override
            public MASHWebView getWebView() {
                return null;
            }
        };
    }
}
