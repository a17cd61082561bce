/*
 * Asks to move items from one list to another, using source and destination list ids, a list type
 * and the ids of the items to move.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class MoveListItemsRequest {
    private String sourceListId;
    private String destListId;
    private String listType;
    /**
     * Stored by reference, so changes to the caller's list after setItemIds show up in this
     * request; an empty or null list is not rejected here.
     */
    private List<String> itemIds;

    public String getSourceListId() {
        return sourceListId;
    }

    public void setSourceListId(String sourceListId) {
        this.sourceListId = sourceListId;
    }

    public String getDestListId() {
        return destListId;
    }

    public void setDestListId(String destListId) {
        this.destListId = destListId;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }
}
