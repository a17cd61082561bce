/*
 * Holds one shipment: a list of ShipmentItem entries, several status strings, a shipment id,
 * delivery preference and remark strings, a ShippingSpeed, a ShippingOption, a ship method and a
 * tracking number. Every member is a plain field with a getter and setter; nothing is computed,
 * and the item list is shared with the caller rather than copied. It has the same string fields as
 * ShipmentSummary plus the typed ShippingSpeed and ShippingOption fields.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class Shipment {
    /**
     * Named in the singular but holds a list of items; it is null until setShipmentItem is called.
     */
    private List<ShipmentItem> shipmentItem;
    /**
     * shippingStatus, deliveryStatus and status are three separate strings; none is derived from
     * another, so updating one leaves the others unchanged.
     */
    private String shippingStatus;
    private String deliveryStatus;
    private String status;
    private String shipmentId;
    /**
     * shippingSpeed and shippingOption are objects, while shipMethod is a plain string; nothing
     * here ties them together.
     */
    private ShippingSpeed shippingSpeed;
    private String deliveryTimePreference;
    private String deliveryInstructionRemark;
    private ShippingOption shippingOption;
    private String shipMethod;
    private String trackingNumber;

    public List<ShipmentItem> getShipmentItem() {
        return shipmentItem;
    }

    public void setShipmentItem(List<ShipmentItem> shipmentItem) {
        this.shipmentItem = shipmentItem;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public ShippingSpeed getShippingSpeed() {
        return shippingSpeed;
    }

    public void setShippingSpeed(ShippingSpeed shippingSpeed) {
        this.shippingSpeed = shippingSpeed;
    }

    public String getDeliveryTimePreference() {
        return deliveryTimePreference;
    }

    public void setDeliveryTimePreference(String deliveryTimePreference) {
        this.deliveryTimePreference = deliveryTimePreference;
    }

    public String getDeliveryInstructionRemark() {
        return deliveryInstructionRemark;
    }

    public void setDeliveryInstructionRemark(String deliveryInstructionRemark) {
        this.deliveryInstructionRemark = deliveryInstructionRemark;
    }

    public ShippingOption getShippingOption() {
        return shippingOption;
    }

    public void setShippingOption(ShippingOption shippingOption) {
        this.shippingOption = shippingOption;
    }

    public String getShipMethod() {
        return shipMethod;
    }

    public void setShipMethod(String shipMethod) {
        this.shipMethod = shipMethod;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
