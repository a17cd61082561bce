/*
 * Names a category plus an offset and a count. Both are ints that default to 0, and nothing here
 * rejects negative values or a count of 0.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CategoryRequest {
    private String categoryId;
    private int offset;
    private int count;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
