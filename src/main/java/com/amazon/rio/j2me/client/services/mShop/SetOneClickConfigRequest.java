/*
 * Request bean holding deviceName, addressId and paymentId strings and an optional Boolean
 * oneClickStatus, stored and returned without checks.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class SetOneClickConfigRequest {
    private String deviceName;
    private String addressId;
    private String paymentId;
    /**
     * Boxed, so it is null until set; a null status differs from false, and unboxing it throws
     * NullPointerException.
     */
    private Boolean oneClickStatus;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public Boolean getOneClickStatus() {
        return oneClickStatus;
    }

    public void setOneClickStatus(Boolean oneClickStatus) {
        this.oneClickStatus = oneClickStatus;
    }
}
