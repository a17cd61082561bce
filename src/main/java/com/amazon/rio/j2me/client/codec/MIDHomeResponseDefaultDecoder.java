/*
 * Reads a MIDHomeResponse in the order its encoder wrote it: an optional store list and an
 * optional message, each behind a leading nil flag, then a required MID state. The callback
 * argument is ignored, and nested decoders receive null instead.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MIDHomeResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class MIDHomeResponseDefaultDecoder implements Decoder<MIDHomeResponse> {
    public MIDHomeResponse decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        MIDHomeResponse object = new MIDHomeResponse();
        boolean _StoreInfos_0_Nil = in.readBoolean();
        if (!_StoreInfos_0_Nil) {
            object.setStoreInfos((List)DefaultDecoder.getArrayInstance(new LocalStoreInfoDefaultDecoder()).decode(in, null));
        }
        boolean _Message_1_Nil = in.readBoolean();
        if (!_Message_1_Nil) {
            object.setMessage(new RichNotificationDefaultDecoder().decode(in, null));
        }
        // No nil flag precedes this field, so it is always read.
        object.setMidState((Integer)DefaultDecoder.getEnumInstance(4).decode(in, null));
        return object;
    }
}
