/*
 * Returns a new, empty UpdateNotificationTargetResponse and reads nothing from the stream, since
 * this response has no fields on the wire.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.UpdateNotificationTargetResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.UpdateNotificationTargetResponse} object.
 */
public class UpdateNotificationTargetResponseDefaultDecoder 
implements 
    Decoder<UpdateNotificationTargetResponse> 
{
    public UpdateNotificationTargetResponse decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        UpdateNotificationTargetResponse entity = new UpdateNotificationTargetResponse();
        // Neither the stream nor the listener is touched, so the stream position is unchanged when
        // this returns.
        return entity;
    }
}
