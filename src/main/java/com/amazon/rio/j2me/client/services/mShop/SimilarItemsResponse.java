/*
 * Holds a similar-items result: a total count, a list of SearchResult entries and one
 * KeyValuePair.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class SimilarItemsResponse {
    /**
     * Primitive int, so it reads 0 until set; it is stored apart from items, and nothing here
     * makes it equal items.size().
     */
    private int totalCount;
    /**
     * Null until set; the stored list reference is returned as is.
     */
    private List<SearchResult> items;
    private KeyValuePair datasetInfo;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<SearchResult> getItems() {
        return items;
    }

    public void setItems(List<SearchResult> items) {
        this.items = items;
    }

    public KeyValuePair getDatasetInfo() {
        return datasetInfo;
    }

    public void setDatasetInfo(KeyValuePair datasetInfo) {
        this.datasetInfo = datasetInfo;
    }
}
