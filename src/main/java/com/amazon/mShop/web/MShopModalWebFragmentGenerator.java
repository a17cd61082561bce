/*
 * Holds the page parameters and a modal id. Each newInstance call builds a fresh
 * MShopModalWebFragment from the parameters alone. The modal id is only returned by its getter and
 * is never passed to the fragment.
 */
package com.amazon.mShop.web;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;

/**
 * Makes the store page a modal shows.
 */
public class MShopModalWebFragmentGenerator extends FragmentGenerator {
    private final NavigationParameters mNavigationParameters;
    private final String mModalId;

    public MShopModalWebFragmentGenerator(NavigationParameters navigationParameters, String modalId) {
        mNavigationParameters = navigationParameters;
        mModalId = modalId;
    }

    public NavigationParameters getNavigationParameters() {
        return mNavigationParameters;
    }

    public String getModalId() {
        return mModalId;
    }

    @NonNull
    @Override
    public Fragment newInstance() {
        return MShopModalWebFragment.newModalInstance(mNavigationParameters);
    }
}
