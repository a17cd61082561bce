/*
 * Reads a Notification: an optional title behind a nil flag, then a required message and a type
 * decoded as an enum and cast to Integer. MoveListItemsResponseDefaultDecoder also uses it for
 * that response's notification.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Notification;

import java.io.DataInputStream;
import java.io.IOException;

public class NotificationDefaultDecoder implements Decoder<Notification> {
    public Notification decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        Notification object = new Notification();
        boolean _Title_0_Nil = in.readBoolean();
        if (!_Title_0_Nil) {
            object.setTitle((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        object.setMessage((String)DefaultDecoder.getStringInstance().decode(in, null));
        object.setType((Integer)DefaultDecoder.getEnumInstance(5).decode(in, null));
        return object;
    }
}
