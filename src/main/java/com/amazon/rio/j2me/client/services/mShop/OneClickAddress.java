/*
 * Pairs one Address with a list of PaymentMethod entries.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class OneClickAddress {
    private Address address;
    /**
     * Holds a List even though the name is singular; it is stored and returned by reference.
     */
    private List<PaymentMethod> paymentMethod;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<PaymentMethod> getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(List<PaymentMethod> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
