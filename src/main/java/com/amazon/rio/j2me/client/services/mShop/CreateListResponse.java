/*
 * Returns the ListList produced by a create call, or null if none was set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CreateListResponse {
    private ListList list;

    public ListList getList() {
        return list;
    }

    public void setList(ListList list) {
        this.list = list;
    }
}
