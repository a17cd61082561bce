/*
 * Holds a tracking result: one ShipmentInfo and a list of PackageStatus entries.
 * TrackPackageClientRequestReply decodes this object and passes it to the listener on success.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class TrackingSummary {
    private ShipmentInfo shipmentInfo;
    private List<PackageStatus> packageStatus;

    public ShipmentInfo getShipmentInfo() {
        return shipmentInfo;
    }

    public void setShipmentInfo(ShipmentInfo shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
    }

    public List<PackageStatus> getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(List<PackageStatus> packageStatus) {
        this.packageStatus = packageStatus;
    }
}
