/*
 * Request bean naming a list by listId and listType strings; both are null until set and are not
 * validated.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SetDefaultListRequest {
    private String listId;
    private String listType;

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }
}
