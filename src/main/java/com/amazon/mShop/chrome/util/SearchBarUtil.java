package com.amazon.mShop.chrome.util;

import android.content.Context;

import com.amazon.mShop.savX.service.SavXSearchBarService;
import com.amazon.mshopsearch.api.SearchService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Helpers of the chrome's search bars.
 */
public final class SearchBarUtil {
    private SearchBarUtil() {
    }

    /**
     * The keyword the search bar shows: the previous search term, unless the shopping assistant
     * hides the keyword.
     */
    public static String getSearchKeyword(final Context context) {
        SavXSearchBarService savXSearchBarService = ShopKitProvider.getServiceOrNull(SavXSearchBarService.class);
        if (savXSearchBarService == null || savXSearchBarService.isSearchBarKeywordVisible(context)) {
            return ShopKitProvider.getService(SearchService.class).getPreviousSearchTerm();
        }
        return "";
    }
}
