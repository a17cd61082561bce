/*
 * One-click settings: an on/off status, a device name, one Address, one PaymentMethod and a
 * shipping speed string.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class OneClickConfigResponse {
    /**
     * Primitive boolean, so an unset status reads false.
     */
    private boolean oneClickStatus;
    private String deviceName;
    private Address address;
    /**
     * A single PaymentMethod here, unlike OneClickAddress, which holds a list of them.
     */
    private PaymentMethod paymentMethod;
    /**
     * A plain String, not the ShippingSpeed type that Order uses.
     */
    private String shippingSpeed;

    public boolean getOneClickStatus() {
        return oneClickStatus;
    }

    public void setOneClickStatus(boolean oneClickStatus) {
        this.oneClickStatus = oneClickStatus;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getShippingSpeed() {
        return shippingSpeed;
    }

    public void setShippingSpeed(String shippingSpeed) {
        this.shippingSpeed = shippingSpeed;
    }
}
