/*
 * Holds two primitive int counts, totalCount and availableCount, which read 0 until set; the
 * setters accept any int, with no relation enforced between them.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SearchResultsCounts {
    private int totalCount;
    private int availableCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }
}
