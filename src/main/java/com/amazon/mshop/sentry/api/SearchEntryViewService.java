package com.amazon.mshop.sentry.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amazon.mshopsearch.api.ScopedSearch;
import com.amazon.platform.navigation.api.state.NavigationOrigin;

/**
 * Shows the search entry view over the current page.
 */
public interface SearchEntryViewService {
    void showSearchEntry(Activity activity, Intent searchIntent, NavigationOrigin origin);

    /** From a search bar: the page's search scope is already registered to the search context. */
    default void showSearchEntry(Context context, Intent searchIntent, ScopedSearch scopedSearch, NavigationOrigin origin) {
        showSearchEntry((Activity) context, searchIntent, origin);
    }
}
