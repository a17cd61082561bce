/*
 * Describes one suggestion as query, department and filters strings, an optional Boolean
 * autoSearch and a rawId string, all set and read through plain accessors.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SearchSuggestion {
    private String query;
    private String department;
    private String filters;
    /**
     * Boxed, so three states are possible: true, false, and null when never set; handle null
     * explicitly before unboxing.
     */
    private Boolean autoSearch;
    private String rawId;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public Boolean getAutoSearch() {
        return autoSearch;
    }

    public void setAutoSearch(Boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public String getRawId() {
        return rawId;
    }

    public void setRawId(String rawId) {
        this.rawId = rawId;
    }
}
