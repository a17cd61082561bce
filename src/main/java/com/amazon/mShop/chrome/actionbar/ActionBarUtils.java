package com.amazon.mShop.chrome.actionbar;

import com.amazon.mshopsearch.api.ScopedSearch;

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
}
