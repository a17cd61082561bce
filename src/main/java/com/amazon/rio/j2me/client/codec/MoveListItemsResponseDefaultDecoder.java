/*
 * Decodes the outcome of a list move: optional source and destination registries, an optional
 * notification and an optional error code, each behind a nil flag read just before it. Every field
 * here may be absent, so a response with none present is four true booleans on the wire.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MoveListItemsResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class MoveListItemsResponseDefaultDecoder implements Decoder<MoveListItemsResponse> {
    public MoveListItemsResponse decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        MoveListItemsResponse object = new MoveListItemsResponse();
        boolean _SourceRegistry_0_Nil = in.readBoolean();
        if (!_SourceRegistry_0_Nil) {
            object.setSourceRegistry(new ListListDefaultDecoder().decode(in, null));
        }
        boolean _DestRegistry_1_Nil = in.readBoolean();
        if (!_DestRegistry_1_Nil) {
            object.setDestRegistry(new ListListDefaultDecoder().decode(in, null));
        }
        boolean _Notification_2_Nil = in.readBoolean();
        if (!_Notification_2_Nil) {
            // The notification is decoded by NotificationDefaultDecoder, so its own title flag,
            // message and type follow here.
            object.setNotification(new NotificationDefaultDecoder().decode(in, null));
        }
        boolean _ErrorCode_3_Nil = in.readBoolean();
        if (!_ErrorCode_3_Nil) {
            object.setErrorCode((Integer)DefaultDecoder.getEnumInstance(2).decode(in, null));
        }
        return object;
    }
}
