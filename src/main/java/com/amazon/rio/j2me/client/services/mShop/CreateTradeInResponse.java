/*
 * Reports a trade-in result as a success flag plus two strings.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CreateTradeInResponse {
    /**
     * It is a primitive boolean, so it defaults to false when no setter runs.
     */
    private boolean success;
    /**
     * The value is kept as plain text, and no date parsing is done here.
     */
    private String shipByDate;
    private String orderId;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getShipByDate() {
        return shipByDate;
    }

    public void setShipByDate(String shipByDate) {
        this.shipByDate = shipByDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
