package com.amazon.mShop.searchscope.api;

/**
 * The search scope (department) the current page searches in.
 */
public interface SearchScopeService {
    /** Searches are scoped: a page registered a department. */
    boolean isEnabled();

    /** The name of the department searches are scoped to, or empty. */
    String getCurrentCategoryName();

    void registerToContext(String searchAlias, String title, String searchUrl, String refMarker);
}
