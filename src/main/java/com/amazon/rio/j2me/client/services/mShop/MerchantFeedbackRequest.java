/*
 * Page request for one merchant's feedback, by merchant id, page number and page size.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class MerchantFeedbackRequest {
    private String merchantId;
    /**
     * Both ints default to 0 and are stored as given, so the numbering base and any size limit are
     * not decided here.
     */
    private int pageNo;
    private int pageSize;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
