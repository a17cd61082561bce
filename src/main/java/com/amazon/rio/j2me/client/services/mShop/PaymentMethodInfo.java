/*
 * Bundles a payment method id with display text (name, header, header details and instructions) as
 * five strings, held without checks and returned unchanged.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class PaymentMethodInfo {
    /**
     * This field matches the paymentMethodId field of PaymentPlan in name and type, but nothing in
     * this class ties the two together.
     */
    private String paymentMethodId;
    private String name;
    private String headerDetails;
    private String header;
    private String instructions;

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderDetails() {
        return headerDetails;
    }

    public void setHeaderDetails(String headerDetails) {
        this.headerDetails = headerDetails;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
}
