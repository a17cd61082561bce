/*
 * Wraps a single list of key-value rows that make up a points summary. The list is stored and
 * returned as the same object.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class PointsSummaryResponse {
    private List<KeyValuePair> summaryRows;

    public List<KeyValuePair> getSummaryRows() {
        return summaryRows;
    }

    public void setSummaryRows(List<KeyValuePair> summaryRows) {
        this.summaryRows = summaryRows;
    }
}
