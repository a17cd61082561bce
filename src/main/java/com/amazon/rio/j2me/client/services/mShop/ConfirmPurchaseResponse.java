/*
 * Joins a PurchaseOrderResponse and a Notification into one result object.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ConfirmPurchaseResponse {
    private PurchaseOrderResponse purchaseOrderResponse;
    /**
     * Each of the two references is set separately, so either may be null, and a reader should
     * check both before use.
     */
    private Notification notification;

    public PurchaseOrderResponse getPurchaseOrderResponse() {
        return purchaseOrderResponse;
    }

    public void setPurchaseOrderResponse(PurchaseOrderResponse purchaseOrderResponse) {
        this.purchaseOrderResponse = purchaseOrderResponse;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
