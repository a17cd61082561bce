package com.amazon.vsearch.amazonpay.helpers;


import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;

/**
 * Opens a page of the store in the app's web view.
 */
public class WebViewFragmentGenerator extends MShopWebFragmentGenerator {
    public WebViewFragmentGenerator(NavigationParameters navigationParameters) {
        super(navigationParameters);
    }
}
