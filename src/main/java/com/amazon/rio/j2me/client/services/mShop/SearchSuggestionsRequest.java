/*
 * Request bean with a query string, an int maxSuggestions and a category string; maxSuggestions is
 * a primitive, so it reads 0 until set, and no bound is checked.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SearchSuggestionsRequest {
    private String query;
    private int maxSuggestions;
    private String category;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getMaxSuggestions() {
        return maxSuggestions;
    }

    public void setMaxSuggestions(int maxSuggestions) {
        this.maxSuggestions = maxSuggestions;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
