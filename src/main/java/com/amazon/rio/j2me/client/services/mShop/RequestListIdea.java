/*
 * Request bean carrying an idea string for a list, together with list type, list id and vendor id
 * strings and an optional Integer listSubtype. The accessors only store and return values.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RequestListIdea {
    private String listType;
    private String listId;
    /**
     * Boxed, so an unset subtype is null instead of 0.
     */
    private Integer listSubtype;
    private String idea;
    private String vendorId;

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public Integer getListSubtype() {
        return listSubtype;
    }

    public void setListSubtype(Integer listSubtype) {
        this.listSubtype = listSubtype;
    }

    public String getIdea() {
        return idea;
    }

    public void setIdea(String idea) {
        this.idea = idea;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
