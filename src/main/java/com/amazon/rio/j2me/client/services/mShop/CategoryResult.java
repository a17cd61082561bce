/*
 * Describes a category: its key, display name, result count and parent. The parent is a plain
 * string, not a CategoryResult reference, so moving up the hierarchy means looking the parent up
 * by key, and a null parent is allowed.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CategoryResult {
    private String category;
    private String displayName;
    private int resultCount;
    private String parent;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
