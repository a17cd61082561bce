package com.amazon.mShop.savX.service;

import android.content.Context;

/**
 * The shopping assistant's say in the search bar: whether the last search term shows, and the
 * hint it puts in the bar.
 */
public interface SavXSearchBarService {
    boolean isSearchBarKeywordVisible(Context context);

    /** The hint the assistant shows in the search bar, or null for the usual hint. */
    String getSearchBarHint();
}
