/*
 * Request bean identifying one list entry by list type, optional Integer subtype, asin, list item
 * id and list id; nothing here checks which of these are set or that they agree.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RequestListItem {
    private String listType;
    /**
     * Named subtype here but listSubtype in RequestListIdea; both are boxed and null until set.
     */
    private Integer subtype;
    private String asin;
    private String listItemId;
    private String listId;

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getListItemId() {
        return listItemId;
    }

    public void setListItemId(String listItemId) {
        this.listItemId = listItemId;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }
}
