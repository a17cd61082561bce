/*
 * Carries a category id and a title; the id is a primitive int, so an unset id reads 0.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class InvoiceInfoRequest {
    private int categoryId;
    private String title;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
