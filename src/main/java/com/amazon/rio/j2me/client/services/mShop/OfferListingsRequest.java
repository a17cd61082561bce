/*
 * Requests one page of offers for an ASIN, with a page number and size, condition type, sort and
 * product group id.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class OfferListingsRequest {
    private String asin;
    /**
     * page and size are primitive ints that default to 0 and are sent as given; no bound or base
     * is applied here.
     */
    private int page;
    private int size;
    /**
     * conditionType, sort and productGroupId are free strings; a null is left as null.
     */
    private String conditionType;
    private String sort;
    private String productGroupId;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getConditionType() {
        return conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(String productGroupId) {
        this.productGroupId = productGroupId;
    }
}
