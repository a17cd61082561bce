/*
 * Response bean holding a query string with a list of suggestion strings; the list is kept and
 * returned by reference, so edits through either side are shared.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class SearchSuggestionsResponse {
    private String query;
    private List<String> suggestions;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<String> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<String> suggestions) {
        this.suggestions = suggestions;
    }
}
