/*
 * Decodes the reply to a notification toggle: an optional support setting and an optional
 * marketplace ID. Each is preceded by a boolean that is true when the value was omitted. Omitted
 * fields never reach their setters.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ToggleMarketplaceNotificationsResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class ToggleMarketplaceNotificationsResponseDefaultDecoder implements
    Decoder<ToggleMarketplaceNotificationsResponse> {
  @Override
  public ToggleMarketplaceNotificationsResponse decode(DataInputStream in,
      StreamedResponseListener listener)
      throws IOException {
    ToggleMarketplaceNotificationsResponse retVal = new ToggleMarketplaceNotificationsResponse();
    boolean marketplaceSupportsNotificationsAbsent = in.readBoolean();
    if (!marketplaceSupportsNotificationsAbsent) {
      // After a false flag the Boolean value is read with its own decoder, so a present field
      // takes two reads from the stream.
      Boolean marketplaceSupportsNotifications = (Boolean) DefaultDecoder.getBooleanInstance().decode(in, null);
      retVal.setMarketplaceSupportsNotifications(marketplaceSupportsNotifications);
    }
    boolean marketplaceIdAbsent = in.readBoolean();
    if (!marketplaceIdAbsent) {
      String marketplaceId = (String) DefaultDecoder.getStringInstance().decode(in, null);
      retVal.setMarketplaceId(marketplaceId);
    }
    return retVal;
  }
}
