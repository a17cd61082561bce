/*
 * Writes a package tracking request as three required strings in fixed order: order ID, shipping
 * method, tracking number. No presence flags are written, so the receiver must read exactly these
 * three strings.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TrackPackageRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class TrackPackageRequestDefaultEncoder implements Encoder<TrackPackageRequest> {
  @Override
  public void encode(TrackPackageRequest in, DataOutputStream out)
      throws IOException {
    DefaultEncoder.getStringInstance().encode(in.getOrderId(),out);
    DefaultEncoder.getStringInstance().encode(in.getShipMethod(),out);
    DefaultEncoder.getStringInstance().encode(in.getTrackingNum(),out);
  }
}
