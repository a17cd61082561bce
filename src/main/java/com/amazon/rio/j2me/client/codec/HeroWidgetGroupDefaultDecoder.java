/*
 * Decodes a hero widget group that mixes optional and required fields: an optional name, a
 * required item list, an optional slot token, then a required style string.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.HeroWidgetGroup;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 *  HeroWidgetGroup default decoder.
 */
public class HeroWidgetGroupDefaultDecoder implements Decoder<HeroWidgetGroup> {

    /**
     *  decode.
     */
    @Override
    public HeroWidgetGroup decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        HeroWidgetGroup out = new HeroWidgetGroup();
        // Only the name and the slot token carry a leading null flag. When that flag reads true,
        // the setter is skipped.
        if (!in.readBoolean()) {
            out.setName((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        // The item list is read unconditionally, and each item is decoded by the hero widget item
        // decoder.
        out.setItemList((List) DefaultDecoder.getArrayInstance(new HeroWidgetItemDefaultDecoder()).decode(in, null));
        if (!in.readBoolean()) {
            out.setSlotToken((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        // The style has no flag and is always read last.
        out.setStyle((String) DefaultDecoder.getStringInstance().decode(in, null));
        return out;
    }
}
