/*
 * Holds the parameters of a similar-items request: an item identifier, an optional count and two
 * strings, each set through a plain setter.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SimilarItemsRequest {
    private String asin;
    /**
     * Boxed, so a count that was never set reads back as null, not 0.
     */
    private Integer count;
    private String datasetId;
    private String configType;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getDatasetId() {
        return datasetId;
    }

    public void setDatasetId(String datasetId) {
        this.datasetId = datasetId;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }
}
