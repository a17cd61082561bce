/*
 * Carries one order's summary, with the same status, id, date, modify flag, recipient, total and
 * shipping speed as the full summary. In place of shipment summaries it holds a plain list of item
 * strings. Each accessor only reads or writes its field, so unset references read null, the date
 * reads 0 and the flag reads false.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AccountOrderSummary {
    private String status;
    private String orderId;
    /**
     * A primitive int, so a date that was never set cannot be told apart from an explicit 0.
     */
    private int orderDate;
    /**
     * Defaults to false when never set, because a primitive boolean has no null state.
     */
    private boolean canModify;
    private String recipient;
    /**
     * Items are bare strings, not structured objects; the list is stored and returned as the same
     * reference the caller passed.
     */
    private List<String> accountOrderItems;
    private String orderTotal;
    private ShippingSpeed shippingSpeed;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(int orderDate) {
        this.orderDate = orderDate;
    }

    public boolean getCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public List<String> getAccountOrderItems() {
        return accountOrderItems;
    }

    public void setAccountOrderItems(List<String> accountOrderItems) {
        this.accountOrderItems = accountOrderItems;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public ShippingSpeed getShippingSpeed() {
        return shippingSpeed;
    }

    public void setShippingSpeed(ShippingSpeed shippingSpeed) {
        this.shippingSpeed = shippingSpeed;
    }
}
