/*
 * Wraps a single CategoryResult, stored and returned by reference, which is null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CategoryDeals {
    private CategoryResult categoryInfo;

    public CategoryResult getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryResult categoryInfo) {
        this.categoryInfo = categoryInfo;
    }
}
