/*
 * Holds a search intent's options as a fluent builder: each setter stores one value and returns
 * this so calls chain. SearchServiceImpl reads the options back through the getters. Unset flags
 * stay false, and the origin stays null.
 */
package com.amazon.mshopsearch.api;

import android.content.Context;

/**
 * Describes a search to start: whether to show the search entry view, whether its query starts
 * selected, and the clickstream origin.
 */
public class SearchIntentBuilder {
    private final Context mContext;
    private boolean mShowSearchEntryView;
    private boolean mSelectInitialQuery;
    private String mClickStreamOrigin;

    public SearchIntentBuilder(Context context) {
        mContext = context;
    }

    /**
     * Setters may be called in any order or more than once; the last value wins.
     */
    public SearchIntentBuilder showSearchEntryView(boolean show) {
        mShowSearchEntryView = show;
        return this;
    }

    public SearchIntentBuilder selectInitialQuery(boolean select) {
        mSelectInitialQuery = select;
        return this;
    }

    public SearchIntentBuilder clickStreamOrigin(String origin) {
        mClickStreamOrigin = origin;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isShowSearchEntryView() {
        return mShowSearchEntryView;
    }

    public boolean isSelectInitialQuery() {
        return mSelectInitialQuery;
    }

    public String getClickStreamOrigin() {
        return mClickStreamOrigin;
    }
}
