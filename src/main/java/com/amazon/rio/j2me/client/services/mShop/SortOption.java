/*
 * Pairs a sort identifier with a name; both are plain strings, stored and returned without change.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SortOption {
    private String sortId;
    private String name;

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
