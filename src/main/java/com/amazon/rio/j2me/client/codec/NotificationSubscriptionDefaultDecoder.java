/*
 * Decodes a NotificationSubscription from three required values read back to back: notification
 * type and name as strings, then the subscribed flag as a Boolean. No nil flags appear, so none of
 * the three can be absent on the wire.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.NotificationSubscription;

import java.io.DataInputStream;
import java.io.IOException;

public class NotificationSubscriptionDefaultDecoder implements Decoder<NotificationSubscription> {
    public NotificationSubscription decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        NotificationSubscription object = new NotificationSubscription();
        object.setNotificationType((String)DefaultDecoder.getStringInstance().decode(in, null));
        object.setName((String)DefaultDecoder.getStringInstance().decode(in, null));
        object.setSubscribed((Boolean)DefaultDecoder.getBooleanInstance().decode(in, null));
        return object;
    }
}
