/*
 * Holds one list's descriptive fields as a mutable record, with plain getters and setters and no
 * validation. The Boolean and Integer fields are boxed, so each reads null until it is set.
 * Unboxing an unset flag, as in if (list.getIsDefault()), throws NullPointerException.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ListList {
    private String listId;
    private String listTitle;
    private Integer subtype;
    private Boolean isDefault;
    private Boolean isPrivate;
    private Boolean isSearchable;
    /**
     * Kept as text, so no date parsing or ordering is done here.
     */
    private String lastModified;

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public Integer getSubtype() {
        return subtype;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Boolean getIsSearchable() {
        return isSearchable;
    }

    public void setIsSearchable(Boolean isSearchable) {
        this.isSearchable = isSearchable;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }
}
