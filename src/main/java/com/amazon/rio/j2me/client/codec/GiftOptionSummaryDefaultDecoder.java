/*
 * Reads a gift option summary made of an optional order id, an optional print-price Boolean and an
 * optional list of gift option items. Each item is decoded by the gift option item decoder, which
 * in turn decodes its own gift options.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GiftOptionSummary;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 *  GiftOptionSummary default decoder.
 */
public class GiftOptionSummaryDefaultDecoder implements Decoder<GiftOptionSummary> {

    /**
     *  decode.
     */
    @Override
    public GiftOptionSummary decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        GiftOptionSummary out = new GiftOptionSummary();
        // Each field is gated by a null flag; when the flag reads true, nothing for that field is
        // on the stream.
        if (!in.readBoolean()) {
            out.setOrderId((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setPrintPrice((Boolean) DefaultDecoder.getBooleanInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            // The array decoder's result is cast to a raw List for the setter.
            out.setGiftOptionItem((List) DefaultDecoder.getArrayInstance(new GiftOptionItemDefaultDecoder()).decode(in, null));
        }
        return out;
    }
}
