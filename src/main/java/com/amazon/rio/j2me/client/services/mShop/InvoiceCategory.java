/*
 * Pairs a numeric category id with its name; InvoiceInfoRequest holds the same int id, while
 * InvoiceInfo holds the name.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class InvoiceCategory {
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
