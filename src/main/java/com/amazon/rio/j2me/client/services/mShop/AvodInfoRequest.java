/*
 * Mutable pair of asin and productGroupId, both null until set, which AvodInfoClientRequestReply
 * passes whole to AvodInfoRequestDefaultEncoder.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class AvodInfoRequest {
    private String asin;
    private String productGroupId;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(String productGroupId) {
        this.productGroupId = productGroupId;
    }
}
