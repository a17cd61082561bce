/*
 * Carries a suggestion lookup: the query text, a filters string, refinements to toggle, and caps
 * on the number of suggestions and departments. Every field starts null.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AdvSearchSuggestionsRequest {
    private String query;
    private String filters;
    private List<String> toggleRefinements;
    /**
     * Both caps are boxed Integers, so null means "no cap given". They are stored without range
     * checks, so 0 or negative values pass through unchanged.
     */
    private Integer maxSuggestions;
    private Integer maxDepartments;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public List<String> getToggleRefinements() {
        return toggleRefinements;
    }

    public void setToggleRefinements(List<String> toggleRefinements) {
        this.toggleRefinements = toggleRefinements;
    }

    public Integer getMaxSuggestions() {
        return maxSuggestions;
    }

    public void setMaxSuggestions(Integer maxSuggestions) {
        this.maxSuggestions = maxSuggestions;
    }

    public Integer getMaxDepartments() {
        return maxDepartments;
    }

    public void setMaxDepartments(Integer maxDepartments) {
        this.maxDepartments = maxDepartments;
    }
}
