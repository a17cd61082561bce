/*
 * Pairs the query string with the list of suggestions for it. Both start null, and the list is
 * kept by reference.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AdvSearchSuggestionsResponse {
    private String query;
    private List<SearchSuggestion> suggestions;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<SearchSuggestion> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<SearchSuggestion> suggestions) {
        this.suggestions = suggestions;
    }
}
