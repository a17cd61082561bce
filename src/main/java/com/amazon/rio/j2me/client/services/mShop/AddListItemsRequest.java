/*
 * Bundles the items to add with a return-added-items flag and a vendor id. All three are reference
 * types, so each reads null until set, and the class leaves it to callers to decide what a missing
 * value means.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AddListItemsRequest {
    private List<RequestListItem> items;
    /**
     * A boxed Boolean, so it has three states: null when unset, plus true and false. Unboxing it
     * while it is still null throws a NullPointerException.
     */
    private Boolean returnAddedItems;
    private String vendorId;

    public List<RequestListItem> getItems() {
        return items;
    }

    public void setItems(List<RequestListItem> items) {
        this.items = items;
    }

    public Boolean getReturnAddedItems() {
        return returnAddedItems;
    }

    public void setReturnAddedItems(Boolean returnAddedItems) {
        this.returnAddedItems = returnAddedItems;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
