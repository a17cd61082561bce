/*
 * Reads a MultiImage made of two optional URL strings, standard first and hires second. A true
 * flag before either means the sender had null and no string follows, so the matching setter is
 * skipped.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MultiImage;

import java.io.DataInputStream;
import java.io.IOException;

public class MultiImageDefaultDecoder implements Decoder<MultiImage> {
    public MultiImage decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        MultiImage object = new MultiImage();
        boolean _StandardUrl_0_Nil = in.readBoolean();
        if (!_StandardUrl_0_Nil) {
            object.setStandardUrl((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        boolean _HiresUrl_1_Nil = in.readBoolean();
        if (!_HiresUrl_1_Nil) {
            object.setHiresUrl((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        return object;
    }
}
