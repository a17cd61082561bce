/*
 * Search bar model whose tap opens the search entry view, passing the scope most recently given to
 * updateScopedSearch.
 */
package com.amazon.mShop.chrome.actionbar.model;

import android.content.Intent;
import android.view.View;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mshop.sentry.api.SearchEntryViewService;
import com.amazon.mshopsearch.api.ScopedSearch;
import com.amazon.mshopsearch.api.SearchIntentBuilder;
import com.amazon.mshopsearch.api.SearchService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A search bar of the chrome: it keeps the page's search scope, and a tap shows the search entry
 * view in that scope.
 */
public class ChromeBaseSearchModel extends ChromeWidgetModel {
    /**
     * Empty until updateScopedSearch is called, so a tap before that passes a null scope.
     */
    protected final AtomicReference<ScopedSearch> scopedSearch = new AtomicReference<>();

    public ChromeBaseSearchModel(final AmazonActivity amazonActivity, final View parent,
                                 final WidgetAttributes widgetAttrs) {
        super(amazonActivity, parent, widgetAttrs);
        // The listener calls showSearchEntryView, which reads the scope at tap time, so scope
        // updates made after construction still apply.
        onClickListener = view -> showSearchEntryView();
    }

    public void updateScopedSearch(final ScopedSearch scopedSearch) {
        this.scopedSearch.set(scopedSearch);
    }

    protected void showSearchEntryView() {
        // A new intent is built on each tap, asking the search service for one that shows the
        // search entry view.
        final Intent searchIntent = ShopKitProvider.getService(SearchService.class)
                .buildSearchIntent(new SearchIntentBuilder(amazonActivity).showSearchEntryView(true));
        ShopKitProvider.getService(SearchEntryViewService.class)
                .showSearchEntry(amazonActivity, searchIntent, scopedSearch.get(), new NavigationOrigin(getClass()));
    }
}
