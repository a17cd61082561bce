/*
 * Names one order line by lineItemId and gives two quantities, quantity and originalQuantity. Both
 * are ints that default to 0, and nothing checks that quantity does not exceed originalQuantity.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class CancelledItem {
    private int quantity;
    private int originalQuantity;
    private String lineItemId;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getOriginalQuantity() {
        return originalQuantity;
    }

    public void setOriginalQuantity(int originalQuantity) {
        this.originalQuantity = originalQuantity;
    }

    public String getLineItemId() {
        return lineItemId;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
    }
}
