/*
 * Reads a gift option as four optional fields in a fixed order: key, description, selected and
 * unit charge. Each field is preceded by a boolean that is true when the field was null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GiftOption;

import java.io.DataInputStream;
import java.io.IOException;

/**
 *  GiftOption default decoder.
 */
public class GiftOptionDefaultDecoder implements Decoder<GiftOption> {

    /**
     *  decode.
     */
    @Override
    public GiftOption decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        GiftOption out = new GiftOption();
        // Every field follows the same flag-then-value pattern, so reordering the blocks would
        // shift every later read.
        if (!in.readBoolean()) {
            out.setGiftOptionKey((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setDesc((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            // The selected field is a Boolean object rather than a primitive. It is decoded by the
            // boolean decoder only when the flag reads false.
            out.setSelected((Boolean) DefaultDecoder.getBooleanInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setUnitCharge((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        return out;
    }
}
