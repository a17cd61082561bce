/*
 * Summarizes one shipment by order id, int shipmentDate, optional Integer arrivalDate, and
 * destination, ship method, tracking number and status strings, with plain accessors and no
 * derived values.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class ShipmentInfo {
    private String orderId;
    /**
     * shipmentDate is a primitive int that reads 0 if never set, while arrivalDate is boxed and
     * can be null; their units are not defined here.
     */
    private int shipmentDate;
    private Integer arrivalDate;
    private String destination;
    private String shipMethod;
    private String trackingNumber;
    /**
     * status is a single string here, unlike the separate shipping and delivery status fields of
     * Shipment.
     */
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getShipmentDate() {
        return shipmentDate;
    }

    public void setShipmentDate(int shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    public Integer getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(Integer arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
