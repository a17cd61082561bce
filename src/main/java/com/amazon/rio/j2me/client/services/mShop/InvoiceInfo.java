/*
 * Holds a category name and a title as two unchecked strings, both null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class InvoiceInfo {
    private String categoryName;
    private String title;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
