/*
 * Holds the outcome of adding list items: the affected ListList, the list of items that were
 * added, and an optional error code. Each part starts null and is set independently of the others.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AddListItemsResponse {
    private ListList affectedRegistry;
    private List<ListItem> addedItems;
    /**
     * Boxed, so null marks a code that was never set, while 0 is a distinct value that was set.
     */
    private Integer errorCode;

    public ListList getAffectedRegistry() {
        return affectedRegistry;
    }

    public void setAffectedRegistry(ListList affectedRegistry) {
        this.affectedRegistry = affectedRegistry;
    }

    public List<ListItem> getAddedItems() {
        return addedItems;
    }

    public void setAddedItems(List<ListItem> addedItems) {
        this.addedItems = addedItems;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
