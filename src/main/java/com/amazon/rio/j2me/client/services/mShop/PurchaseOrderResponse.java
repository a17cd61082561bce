/*
 * Gathers the values a purchase order step returns. These are error and info strings, rich
 * purchase messages, a purchase status, billing and shipping addresses, orders with their summary,
 * a payment plan, and credit card types, payment types, payment methods and payment method info.
 * They also include gift option summaries, invoice categories, an address list, confirmed order
 * ids, a buy-now session id, a recipient name and msToCheckout. It only holds values: each setter
 * stores its argument as given and each getter returns that same object. Lists are not copied, so
 * a caller that edits a returned list edits this response, and any field left unset reads as null.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class PurchaseOrderResponse {
    /**
     * These are plain string lists. An unset list is null rather than empty, so readers that
     * iterate them need a null check.
     */
    private List<String> error;
    private List<String> info;
    private List<RichMessage> purchaseMessages;
    private PurchaseStatus purchaseStatus;
    /**
     * A single billing address and a single shipping address, separate from the address list
     * further down.
     */
    private Address billingAddress;
    private Address shippingAddress;
    /**
     * This is a list even though the name is singular, so it can hold several Order objects.
     */
    private List<Order> order;
    /**
     * One OrderSummary covers the whole response, not one per Order entry.
     */
    private OrderSummary orderSummary;
    private String acknowledgement;
    /**
     * Holds a PaymentPlan by reference, and its ids and gift card amount are read through that
     * object.
     */
    private PaymentPlan paymentPlan;
    private List<GiftOptionSummary> giftOptionSummary;
    /**
     * Kept as an opaque string; nothing here checks or generates it.
     */
    private String buyNowSessionId;
    private List<InvoiceCategory> invoiceCategories;
    /**
     * These four lists cover payment choices at different levels: card types, payment types,
     * payment methods and per-method info. This class links none of them to another.
     */
    private List<CreditCardType> creditCardType;
    private List<PaymentType> paymentType;
    private List<PaymentMethod> paymentMethod;
    private List<PaymentMethodInfo> paymentMethodInfo;
    /**
     * A list of Address values, independent of billingAddress and shippingAddress.
     */
    private List<Address> address;
    /**
     * This is a list of ids, so one response can confirm several orders.
     */
    private List<String> confirmedOrderId;
    private String recipientName;
    /**
     * This is a boxed Integer, so null means no value. It is not converted to any time type here.
     */
    private Integer msToCheckout;

    public List<String> getError() {
        return error;
    }

    public void setError(List<String> error) {
        this.error = error;
    }

    public List<String> getInfo() {
        return info;
    }

    public void setInfo(List<String> info) {
        this.info = info;
    }

    public List<RichMessage> getPurchaseMessages() {
        return purchaseMessages;
    }

    public void setPurchaseMessages(List<RichMessage> purchaseMessages) {
        this.purchaseMessages = purchaseMessages;
    }

    public PurchaseStatus getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(PurchaseStatus purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public Address getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }

    public Address getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public List<Order> getOrder() {
        return order;
    }

    public void setOrder(List<Order> order) {
        this.order = order;
    }

    public OrderSummary getOrderSummary() {
        return orderSummary;
    }

    public void setOrderSummary(OrderSummary orderSummary) {
        this.orderSummary = orderSummary;
    }

    public String getAcknowledgement() {
        return acknowledgement;
    }

    public void setAcknowledgement(String acknowledgement) {
        this.acknowledgement = acknowledgement;
    }

    public PaymentPlan getPaymentPlan() {
        return paymentPlan;
    }

    public void setPaymentPlan(PaymentPlan paymentPlan) {
        this.paymentPlan = paymentPlan;
    }

    public List<GiftOptionSummary> getGiftOptionSummary() {
        return giftOptionSummary;
    }

    public void setGiftOptionSummary(List<GiftOptionSummary> giftOptionSummary) {
        this.giftOptionSummary = giftOptionSummary;
    }

    public String getBuyNowSessionId() {
        return buyNowSessionId;
    }

    public void setBuyNowSessionId(String buyNowSessionId) {
        this.buyNowSessionId = buyNowSessionId;
    }

    public List<InvoiceCategory> getInvoiceCategories() {
        return invoiceCategories;
    }

    public void setInvoiceCategories(List<InvoiceCategory> invoiceCategories) {
        this.invoiceCategories = invoiceCategories;
    }

    public List<CreditCardType> getCreditCardType() {
        return creditCardType;
    }

    public void setCreditCardType(List<CreditCardType> creditCardType) {
        this.creditCardType = creditCardType;
    }

    public List<PaymentType> getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(List<PaymentType> paymentType) {
        this.paymentType = paymentType;
    }

    public List<PaymentMethod> getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(List<PaymentMethod> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public List<PaymentMethodInfo> getPaymentMethodInfo() {
        return paymentMethodInfo;
    }

    public void setPaymentMethodInfo(List<PaymentMethodInfo> paymentMethodInfo) {
        this.paymentMethodInfo = paymentMethodInfo;
    }

    public List<Address> getAddress() {
        return address;
    }

    public void setAddress(List<Address> address) {
        this.address = address;
    }

    public List<String> getConfirmedOrderId() {
        return confirmedOrderId;
    }

    public void setConfirmedOrderId(List<String> confirmedOrderId) {
        this.confirmedOrderId = confirmedOrderId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public Integer getMsToCheckout() {
        return msToCheckout;
    }

    public void setMsToCheckout(Integer msToCheckout) {
        this.msToCheckout = msToCheckout;
    }
}
