/*
 * Request bean for a registry search: query, firstName, state and listType strings, optional
 * Integer month and page, and primitive maxImageDimension and size. The setters store values as
 * given, without range checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SearchRegistriesRequest {
    private String query;
    private String firstName;
    private String state;
    /**
     * month and page are boxed so they can be left null; size and maxImageDimension are int and
     * read 0 if never set.
     */
    private Integer month;
    private String listType;
    private int maxImageDimension;
    /**
     * page is optional here but a required int in SearchRequest.
     */
    private Integer page;
    private int size;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public int getMaxImageDimension() {
        return maxImageDimension;
    }

    public void setMaxImageDimension(int maxImageDimension) {
        this.maxImageDimension = maxImageDimension;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
