/*
 * Decodes a rich notification from three optional strings, title, subtitle and message, each
 * preceded by a boolean that is true when absent, followed by a required type.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.RichNotification;

import java.io.DataInputStream;
import java.io.IOException;

public class RichNotificationDefaultDecoder implements Decoder <RichNotification> {
    
    public RichNotification decode(DataInputStream dataInputStream, StreamedResponseListener progressCallback) throws IOException {
        RichNotification result = new RichNotification();
        if (!dataInputStream.readBoolean()) {
            result.setTitle((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            result.setSubtitle((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        if (!dataInputStream.readBoolean()) {
            result.setMessage((String)DefaultDecoder.getStringInstance().decode(dataInputStream, null));
        }
        // The type has no presence flag and is read last, so it is read even when all three
        // strings are absent; it is stored as a boxed enum Integer.
        Integer field = (Integer)DefaultDecoder.getEnumInstance(5).decode(dataInputStream, null);
        result.setType(field);
        return result;
    }

}
