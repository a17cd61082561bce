/*
 * Combines a state string, an optional Integer count and a nested CustomerDealWaitListStatus.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CustomerDealPurchaseStatus {
    private String state;
    /**
     * It is a boxed Integer that is null when absent, and the largest value it can carry is
     * 2147483647.
     */
    private Integer msToExpiry;
    /**
     * The nested status is null unless set, so a caller must check it before reading its position.
     */
    private CustomerDealWaitListStatus waitListStatus;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getMsToExpiry() {
        return msToExpiry;
    }

    public void setMsToExpiry(Integer msToExpiry) {
        this.msToExpiry = msToExpiry;
    }

    public CustomerDealWaitListStatus getWaitListStatus() {
        return waitListStatus;
    }

    public void setWaitListStatus(CustomerDealWaitListStatus waitListStatus) {
        this.waitListStatus = waitListStatus;
    }
}
