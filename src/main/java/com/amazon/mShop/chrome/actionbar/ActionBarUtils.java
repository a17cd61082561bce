package com.amazon.mShop.chrome.actionbar;

import android.app.Activity;
import android.net.Uri;

import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mshopsearch.api.ScopedSearch;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Helpers of the action bar's search box.
 */
public final class ActionBarUtils {
    private ActionBarUtils() {
    }

    /** The category metadata of a page's search scope, or null. */
    public static Object getCategoryMetadataFromScopedSearch(ScopedSearch scopedSearch) {
        return scopedSearch == null ? null : scopedSearch.getCategoryMetadata();
    }

    /**
     * Whether the page the activity shows is a search results page (a store page under "/s").
     */
    public static boolean activityIsSearchContextOnSearchPage(Activity activity) {
        NavigationService navigation = ShopKitProvider.getServiceOrNull(NavigationService.class);
        NavigationStateChangeEvent last = navigation == null ? null : navigation.getLastEvent();
        if (activity == null || last == null) {
            return false;
        }
        Navigable shown = last.getFinalNavigationState().getLocation().getNavigable();
        if (shown instanceof MShopWebFragmentGenerator
                && ((MShopWebFragmentGenerator) shown).getNavigationParameters() != null) {
            Uri target = ((MShopWebFragmentGenerator) shown).getNavigationParameters().getTargetUri();
            return target != null && "/s".equals(target.getPath());
        }
        return false;
    }
}
