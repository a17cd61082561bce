/*
 * Plain mutable holder for one account order: each of its thirteen fields has a getter and setter
 * that read or assign it directly, with no checks. Until set, object fields are null, orderDate is
 * 0 and canModify is false.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class AccountOrder {
    private String status;
    private String orderId;
    /**
     * The date is a plain int. Nothing here converts or checks it, so every caller must agree on
     * what it means.
     */
    private int orderDate;
    private boolean canModify;
    /**
     * Order and refund totals stay as text, so this class does no arithmetic, rounding or currency
     * handling.
     */
    private String orderTotal;
    private String refundTotal;
    /**
     * Shipping and billing addresses are independent references; either may be null until set.
     */
    private Address shippingAddress;
    private Address billingAddress;
    /**
     * setShipment keeps the caller's list itself, and getShipment returns that same list, so edits
     * made on either side are shared.
     */
    private List<Shipment> shipment;
    private PaymentPlan paymentPlan;
    private OrderSummary orderSummary;
    private InvoiceInfo invoiceInfo;
    private String recipientName;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The order id is stored as given. It is not trimmed, checked or required to be non-null.
     */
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

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getRefundTotal() {
        return refundTotal;
    }

    public void setRefundTotal(String refundTotal) {
        this.refundTotal = refundTotal;
    }

    public Address getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public Address getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    public List<Shipment> getShipment() {
        return shipment;
    }

    public void setShipment(List<Shipment> shipment) {
        this.shipment = shipment;
    }

    public PaymentPlan getPaymentPlan() {
        return paymentPlan;
    }

    public void setPaymentPlan(PaymentPlan paymentPlan) {
        this.paymentPlan = paymentPlan;
    }

    public OrderSummary getOrderSummary() {
        return orderSummary;
    }

    public void setOrderSummary(OrderSummary orderSummary) {
        this.orderSummary = orderSummary;
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }
}
