/*
 * Collects list-item query inputs: list type and id strings, a sort string, optional paging
 * Integers and an int image size limit.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class GetListItemsRequest {
    private String listType;
    private String listId;
    private String sortType;
    /**
     * The page and size fields are boxed, so null leaves them unset, which is distinct from 0.
     */
    private Integer page;
    /**
     * It is a primitive int, so it is 0 unless set, and no range check is applied.
     */
    private int maxImageDimension;
    private Integer size;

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

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public int getMaxImageDimension() {
        return maxImageDimension;
    }

    public void setMaxImageDimension(int maxImageDimension) {
        this.maxImageDimension = maxImageDimension;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
