/*
 * Describes a cancellation for one order: the order id, a reason and extra info as free text, and
 * the list of CancelledItem lines.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class CancelItemRequest {
    private String orderId;
    private String cancellationReason;
    private String cancellationInfo;
    /**
     * Stored by reference. A null or empty list is accepted here, and nothing checks that it names
     * any line.
     */
    private List<CancelledItem> cancelledItems;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCancellationReason() {
        return cancellationReason;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }

    public String getCancellationInfo() {
        return cancellationInfo;
    }

    public void setCancellationInfo(String cancellationInfo) {
        this.cancellationInfo = cancellationInfo;
    }

    public List<CancelledItem> getCancelledItems() {
        return cancelledItems;
    }

    public void setCancelledItems(List<CancelledItem> cancelledItems) {
        this.cancelledItems = cancelledItems;
    }
}
