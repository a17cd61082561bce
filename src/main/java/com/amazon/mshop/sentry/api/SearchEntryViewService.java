package com.amazon.mshop.sentry.api;

import android.app.Activity;
import android.content.Intent;

import com.amazon.platform.navigation.api.state.NavigationOrigin;

/**
 * Shows the search entry view over the current page.
 */
public interface SearchEntryViewService {
    void showSearchEntry(Activity activity, Intent searchIntent, NavigationOrigin origin);
}
