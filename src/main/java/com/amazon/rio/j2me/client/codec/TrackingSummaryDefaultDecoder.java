/*
 * Decodes a tracking summary from a required shipment info record followed by an optional list of
 * package statuses. ShipmentInfoDefaultDecoder consumes its bytes before the package status flag
 * is read. The flag's position therefore depends on that nested decoder reading exactly its own
 * fields.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PackageStatus;
import com.amazon.rio.j2me.client.services.mShop.ShipmentInfo;
import com.amazon.rio.j2me.client.services.mShop.TrackingSummary;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class TrackingSummaryDefaultDecoder implements Decoder<TrackingSummary> {
  @Override
  public TrackingSummary decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    TrackingSummary retVal = new TrackingSummary();
    ShipmentInfo shipmentInfo = ((Decoder<ShipmentInfo>)new ShipmentInfoDefaultDecoder()).decode(in, null);
    retVal.setShipmentInfo(shipmentInfo);
    // True here means no status list follows, and the setter is skipped.
    boolean packageStatusAbsent = in.readBoolean();
    if (!packageStatusAbsent) {
      List<PackageStatus> packageStatus = (List<PackageStatus>)DefaultDecoder
       .<PackageStatus>getArrayInstance(new PackageStatusDefaultDecoder())
       .decode(in, null);
      retVal.setPackageStatus(packageStatus);
    }
    return retVal;
  }
}
