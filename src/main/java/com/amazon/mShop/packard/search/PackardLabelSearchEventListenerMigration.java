package com.amazon.mShop.packard.search;

import com.amazon.mshopsearch.api.SearchContext;

/**
 * The glow bar's listener of a search page's events. The search module is not in this build, so
 * no search page sends it events.
 */
public class PackardLabelSearchEventListenerMigration implements SearchContext.SearchEventListener {
}
