/*
 * Encodes a marketplace notification toggle request as three optional fields: the enable setting,
 * a notification target delegated to NotificationTargetDefaultEncoder, and the
 * recognized-required-only setting. Each field is written as an absence flag, true when its getter
 * returns null, followed by the value only when present. A request with all three null therefore
 * produces just three true booleans.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ToggleMarketplaceNotificationsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class ToggleMarketplaceNotificationsRequestDefaultEncoder implements
    Encoder<ToggleMarketplaceNotificationsRequest> {
  @Override
  public void encode(ToggleMarketplaceNotificationsRequest in,
      DataOutputStream out) throws IOException {
    boolean enableNotificationsAbsent = in.getEnableNotifications() == null;
    out.writeBoolean(enableNotificationsAbsent);
    if (!enableNotificationsAbsent) {
      DefaultEncoder.getBooleanInstance().encode(in.getEnableNotifications(),
          out);
    }
    boolean notificationTargetAbsent = in.getNotificationTarget() == null;
    out.writeBoolean(notificationTargetAbsent);
    if (!notificationTargetAbsent) {
      // The nested encoder writes the target inline in the same stream, directly after its flag.
      new NotificationTargetDefaultEncoder().encode(in.getNotificationTarget(),
          out);
    }
    boolean recognizedRequiredOnlyAbsent = in.getRecognizedRequiredOnly() == null;
    out.writeBoolean(recognizedRequiredOnlyAbsent);
    if (!recognizedRequiredOnlyAbsent) {
      DefaultEncoder.getBooleanInstance().encode(in.getRecognizedRequiredOnly(),
          out);
    }
  }
}
