/*
 * Builds a search-results URL on the current marketplace's host and pushes a web fragment for it
 * onto the navigation stack the user is on, so a typed query leaves visual search for the store's
 * search page.
 */
package com.amazon.vsearch.util;

import android.net.Uri;

import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

/**
 * Leaves visual search for a typed search.
 */
public final class SearchUtil {
    private SearchUtil() {
    }

    /** Opens the store's search page for the query (empty: the blank search page). */
    public static void launchBlankSearch(String query) {
        String domain = ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getDomain();
        String url = new Uri.Builder().scheme("https").authority("www." + domain).path("/s")
                .appendQueryParameter("k", query).build().toString();
        ShopKitProvider.getService(NavigationService.class).push(new MShopWebFragmentGenerator(NavigationParameters.get(url)),
                NavigationStackInfo.CURRENT, new NavigationOrigin(SearchUtil.class), null);
    }
}
