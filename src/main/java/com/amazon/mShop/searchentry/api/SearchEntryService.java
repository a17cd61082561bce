package com.amazon.mShop.searchentry.api;

import com.amazon.mShop.searchentry.api.display.SearchBarStyleProperties;

/**
 * The search entry (search bar and its suggestions).
 */
public interface SearchEntryService {
    /** A new style object holding the search bar's default look. */
    SearchBarStyleProperties getDefaultSearchBarStyleProperties();
}
