/*
 * Request bean for a search: a query string, a list of category refinement strings, int page, size
 * and maxImageDimension, optional Boolean returnRefinements and includeAddOnItems, a
 * QueryDescriptor and a clickStreamOrigin string. Each accessor stores or returns the value as is,
 * and the list is shared with the caller rather than copied.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class SearchRequest {
    private String query;
    private List<String> categoryRefinements;
    /**
     * page, size and maxImageDimension are primitives, so an unset value reads 0; nothing here
     * rejects zero or negative numbers.
     */
    private int page;
    private int size;
    private int maxImageDimension;
    /**
     * returnRefinements and includeAddOnItems are boxed, so each can be null as well as true or
     * false; unboxing a null one throws NullPointerException.
     */
    private Boolean returnRefinements;
    private QueryDescriptor queryDescriptor;
    private String clickStreamOrigin;
    private Boolean includeAddOnItems;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<String> getCategoryRefinements() {
        return categoryRefinements;
    }

    public void setCategoryRefinements(List<String> categoryRefinements) {
        this.categoryRefinements = categoryRefinements;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getMaxImageDimension() {
        return maxImageDimension;
    }

    public void setMaxImageDimension(int maxImageDimension) {
        this.maxImageDimension = maxImageDimension;
    }

    public Boolean getReturnRefinements() {
        return returnRefinements;
    }

    public void setReturnRefinements(Boolean returnRefinements) {
        this.returnRefinements = returnRefinements;
    }

    public QueryDescriptor getQueryDescriptor() {
        return queryDescriptor;
    }

    public void setQueryDescriptor(QueryDescriptor queryDescriptor) {
        this.queryDescriptor = queryDescriptor;
    }

    public String getClickStreamOrigin() {
        return clickStreamOrigin;
    }

    public void setClickStreamOrigin(String clickStreamOrigin) {
        this.clickStreamOrigin = clickStreamOrigin;
    }

    public Boolean getIncludeAddOnItems() {
        return includeAddOnItems;
    }

    public void setIncludeAddOnItems(Boolean includeAddOnItems) {
        this.includeAddOnItems = includeAddOnItems;
    }
}
