package com.amazon.mShop.searchentry.api.display;

import android.app.Activity;

/**
 * A search entry page's view: its search bar can be restyled.
 */
public interface SearchEntry {
    void styleSearchBar(Activity activity, SearchBarStyleProperties style);
}
