/*
 * Holds one category's id, display name, a list of image strings and an optional total count.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class CategoryCell {
    private String categoryId;
    private String name;
    private List<String> images;
    /**
     * Boxed Integer, so a cell with no known total holds null rather than 0, and unboxing it
     * unchecked throws NullPointerException.
     */
    private Integer totalCount;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
