/*
 * Holds a search response: two counts, full results and minimal stubs, the echoed query and
 * filters, refinement bins, breadcrumbs, sort options and a description in HyperText form. Each
 * field is filled and read on its own, and the class computes nothing from the others, so any
 * relation between them comes from whoever sets them.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AdvSearchResults {
    /**
     * Both counts are boxed and may be null. Nothing here relates them to each other or to the
     * size of the results list; for example, 500 total and 20 results is accepted as set.
     */
    private Integer totalCount;
    private Integer availableCount;
    /**
     * Full results and minimal stubs live in separate lists, and neither is derived from the
     * other.
     */
    private List<SearchResult> results;
    private List<MinimalItem> stubs;
    private String query;
    private List<RefinementBin> refinements;
    /**
     * Held as one string, the same form the request uses for filters, so it can be passed back in
     * a later request without conversion.
     */
    private String filters;
    private List<Breadcrumb> breadcrumbs;
    private List<SortOption> sortOptions;
    /**
     * A list of HyperText pieces rather than one string, kept in the order given.
     */
    private List<HyperText> resultsDesc;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(Integer availableCount) {
        this.availableCount = availableCount;
    }

    public List<SearchResult> getResults() {
        return results;
    }

    public void setResults(List<SearchResult> results) {
        this.results = results;
    }

    public List<MinimalItem> getStubs() {
        return stubs;
    }

    public void setStubs(List<MinimalItem> stubs) {
        this.stubs = stubs;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<RefinementBin> getRefinements() {
        return refinements;
    }

    public void setRefinements(List<RefinementBin> refinements) {
        this.refinements = refinements;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public List<Breadcrumb> getBreadcrumbs() {
        return breadcrumbs;
    }

    public void setBreadcrumbs(List<Breadcrumb> breadcrumbs) {
        this.breadcrumbs = breadcrumbs;
    }

    public List<SortOption> getSortOptions() {
        return sortOptions;
    }

    public void setSortOptions(List<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
    }

    public List<HyperText> getResultsDesc() {
        return resultsDesc;
    }

    public void setResultsDesc(List<HyperText> resultsDesc) {
        this.resultsDesc = resultsDesc;
    }
}
