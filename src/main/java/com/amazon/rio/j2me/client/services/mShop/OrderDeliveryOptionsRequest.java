/*
 * Holds three strings (an order id, a delivery time preference key and a delivery instruction
 * remark) that callers fill through setters and read back through getters. No field is checked, so
 * each one stays null until it is set.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class OrderDeliveryOptionsRequest {
    private String orderId;
    private String deliveryTimePreferenceKey;
    private String deliveryInstructionRemark;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDeliveryTimePreferenceKey() {
        return deliveryTimePreferenceKey;
    }

    /**
     * The key is stored as given, and neither an empty nor a null key is rejected.
     */
    public void setDeliveryTimePreferenceKey(String deliveryTimePreferenceKey) {
        this.deliveryTimePreferenceKey = deliveryTimePreferenceKey;
    }

    public String getDeliveryInstructionRemark() {
        return deliveryInstructionRemark;
    }

    public void setDeliveryInstructionRemark(String deliveryInstructionRemark) {
        this.deliveryInstructionRemark = deliveryInstructionRemark;
    }
}
