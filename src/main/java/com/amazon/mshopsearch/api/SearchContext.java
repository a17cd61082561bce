package com.amazon.mshopsearch.api;

/**
 * A search results page (the search module's activity), which other parts of the app listen to.
 */
public interface SearchContext {
    /** Hears the search page's events. */
    interface SearchEventListener {
    }

    void addSearchEventListener(SearchEventListener listener);

    /** Sets the ref tag of the page's next request. */
    void updateRefTagOnIntent(String refTag);
}
