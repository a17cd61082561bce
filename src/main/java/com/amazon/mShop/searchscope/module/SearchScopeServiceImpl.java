package com.amazon.mShop.searchscope.module;

import com.amazon.mShop.searchscope.api.SearchScopeService;

/**
 * Registered for SearchScopeService: keeps the department the shown page registered, so the
 * search bars search in it.
 */
public class SearchScopeServiceImpl implements SearchScopeService {
    private volatile String mTitle = "";

    @Override
    public boolean isEnabled() {
        return !mTitle.isEmpty();
    }

    @Override
    public String getCurrentCategoryName() {
        return mTitle;
    }

    @Override
    public void registerToContext(String searchAlias, String title, String searchUrl, String refMarker) {
        mTitle = title == null ? "" : title;
    }
}
