/*
 * Carries the parameters of a search: the query text, paging values, a filters string, refinements
 * to toggle, a sort id, several Boolean switches for what to return, a prefetch flag, a
 * click-stream origin and an add-on-items switch. Every field is a reference type, so each one is
 * null until it is set. Because of that, a caller can leave any option out instead of sending a
 * default value. The accessors store and return values unchanged.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AdvSearchRequest {
    private String query;
    /**
     * Offset and count are boxed Integers, so null means "not given" and stays distinct from 0; no
     * range check is made here, so negative values are accepted.
     */
    private Integer offset;
    private Integer count;
    /**
     * Filters are held as one opaque string; this class does not parse them or merge them with the
     * toggle list.
     */
    private String filters;
    /**
     * Stored by reference; any order or duplicates in the list are kept exactly as the caller
     * supplied them.
     */
    private List<String> toggleRefinements;
    private String sortId;
    /**
     * Each of these return switches is a boxed Boolean, so it can be null, true or false; unboxing
     * one while it is null throws a NullPointerException.
     */
    private Boolean returnProducts;
    private Boolean returnStubs;
    private Boolean returnRefinements;
    private Boolean returnCorrections;
    /**
     * Its accessors are named getIsPrefetch and setIsPrefetch rather than following the usual
     * is-prefix pattern for booleans, so code that matches accessor names must use these exact
     * names.
     */
    private Boolean isPrefetch;
    private String clickStreamOrigin;
    private Boolean includeAddOnItems;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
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

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public Boolean getReturnProducts() {
        return returnProducts;
    }

    public void setReturnProducts(Boolean returnProducts) {
        this.returnProducts = returnProducts;
    }

    public Boolean getReturnStubs() {
        return returnStubs;
    }

    public void setReturnStubs(Boolean returnStubs) {
        this.returnStubs = returnStubs;
    }

    public Boolean getReturnRefinements() {
        return returnRefinements;
    }

    public void setReturnRefinements(Boolean returnRefinements) {
        this.returnRefinements = returnRefinements;
    }

    public Boolean getReturnCorrections() {
        return returnCorrections;
    }

    public void setReturnCorrections(Boolean returnCorrections) {
        this.returnCorrections = returnCorrections;
    }

    public Boolean getIsPrefetch() {
        return isPrefetch;
    }

    public void setIsPrefetch(Boolean isPrefetch) {
        this.isPrefetch = isPrefetch;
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
