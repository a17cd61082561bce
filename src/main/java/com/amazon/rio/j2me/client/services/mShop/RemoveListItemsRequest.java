/*
 * Request bean holding the RequestListItem entries to remove; the list is stored and returned by
 * reference, not copied.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class RemoveListItemsRequest {
    private List<RequestListItem> items;

    public List<RequestListItem> getItems() {
        return items;
    }

    public void setItems(List<RequestListItem> items) {
        this.items = items;
    }
}
