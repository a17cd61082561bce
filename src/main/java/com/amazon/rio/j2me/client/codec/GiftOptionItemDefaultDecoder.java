/*
 * Reads a gift option item made of four optional fields: line item id, description, a list of gift
 * options and a gift message. Each list element is read by the gift option decoder, so a gift
 * option item nests that structure.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GiftOptionItem;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 *  GiftOptionItem default decoder.
 */
public class GiftOptionItemDefaultDecoder implements Decoder<GiftOptionItem> {

    /**
     *  decode.
     */
    @Override
    public GiftOptionItem decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        GiftOptionItem out = new GiftOptionItem();
        // A true flag means the field was null. A value follows only when the flag reads false.
        if (!in.readBoolean()) {
            out.setLineItemId((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setDesc((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            // A new gift option decoder is created for each call, and the array decoder uses it
            // for every element.
            out.setGiftOption((List) DefaultDecoder.getArrayInstance(new GiftOptionDefaultDecoder()).decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setGiftMessage((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        return out;
    }
}
