package com.amazon.mshopsearch.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amazon.platform.navigation.api.state.NavigationOrigin;

/**
 * Keyword search.
 */
public interface SearchService {
    Intent buildSearchIntent(SearchIntentBuilder builder);

    /** The last term the customer searched for, or empty. */
    String getPreviousSearchTerm();

    /** Whether search entry is shown by the search entry view service instead of an activity. */
    boolean isSearchEntryMigrationEnabled();

    void startSearchActivity(Activity activity, Intent intent, NavigationOrigin origin);

    /** Searches the store for a keyword: it becomes the previous search term and its results show. */
    void search(Context context, String keyword);
}
