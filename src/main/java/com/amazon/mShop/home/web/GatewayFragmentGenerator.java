package com.amazon.mShop.home.web;

import com.amazon.mShop.util.ActivityUtils;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;

/**
 * The store's home page (the web gateway) as a page of the app.
 */
public class GatewayFragmentGenerator extends MShopWebFragmentGenerator {
    public GatewayFragmentGenerator() {
        super(NavigationParameters.get(ActivityUtils.getHTMLGatewayUrl(null)));
    }
}
