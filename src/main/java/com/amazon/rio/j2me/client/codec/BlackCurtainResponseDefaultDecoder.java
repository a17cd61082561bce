/*
 * Reads a black curtain response, a required approved flag followed by an optional notification,
 * and returns it as a new BlackCurtainResponse.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BlackCurtainResponse;
import com.amazon.rio.j2me.client.services.mShop.Notification;

import java.io.DataInputStream;
import java.io.IOException;

public class BlackCurtainResponseDefaultDecoder implements
        Decoder<BlackCurtainResponse> {
    @Override
    @SuppressWarnings("unchecked")
    public BlackCurtainResponse decode(DataInputStream inputStream,
            final StreamedResponseListener listener) throws IOException {
        final BlackCurtainResponse r = new BlackCurtainResponse();
        boolean isNull;

        // Approved has no presence flag, so its boolean is read directly.
        final Boolean object = (Boolean) DefaultDecoder.getBooleanInstance().decode(
                inputStream, null);
        r.setApproved(object);

        // This boolean is a presence flag, true when no notification follows, unlike the data
        // boolean above.
        isNull = inputStream.readBoolean();
        if (!isNull) {
            final Notification object0 = new NotificationDefaultDecoder().decode(
                    inputStream, null);
            r.setNotification(object0);
        }

        return r;
    }
}
