/*
 * Decodes a MinimalItem whose two fields, asin and image URL, are both optional. Each is preceded
 * by a nil flag, so an item with neither field set takes just two booleans on the wire.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MinimalItem;

import java.io.DataInputStream;
import java.io.IOException;

public class MinimalItemDefaultDecoder implements Decoder<MinimalItem> {
    public MinimalItem decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        MinimalItem object = new MinimalItem();
        boolean _Asin_0_Nil = in.readBoolean();
        if (!_Asin_0_Nil) {
            object.setAsin((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        boolean _ImageUrl_1_Nil = in.readBoolean();
        if (!_ImageUrl_1_Nil) {
            object.setImageUrl((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        return object;
    }
}
