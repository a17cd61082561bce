/*
 * Holds the three strings a package-tracking request is built from: orderId, shipMethod and
 * trackingNum, each null until set. TrackPackageClientRequestReply passes an instance to its
 * encoder.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class TrackPackageRequest {
    private String orderId;
    private String shipMethod;
    private String trackingNum;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShipMethod() {
        return shipMethod;
    }

    public void setShipMethod(String shipMethod) {
        this.shipMethod = shipMethod;
    }

    public String getTrackingNum() {
        return trackingNum;
    }

    public void setTrackingNum(String trackingNum) {
        this.trackingNum = trackingNum;
    }
}
