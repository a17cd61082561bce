/*
 * Holds four optional cell kinds: GroupCell, CategoryCell, ProductQuickview and ExternalDataCell.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GenericCell {
    /**
     * All four references are independent, and the class does not require exactly one to be set,
     * so a reader should test each for null and decide which one to use.
     */
    private GroupCell group;
    private CategoryCell category;
    private ProductQuickview item;
    private ExternalDataCell external;

    public GroupCell getGroup() {
        return group;
    }

    public void setGroup(GroupCell group) {
        this.group = group;
    }

    public CategoryCell getCategory() {
        return category;
    }

    public void setCategory(CategoryCell category) {
        this.category = category;
    }

    public ProductQuickview getItem() {
        return item;
    }

    public void setItem(ProductQuickview item) {
        this.item = item;
    }

    public ExternalDataCell getExternal() {
        return external;
    }

    public void setExternal(ExternalDataCell external) {
        this.external = external;
    }
}
