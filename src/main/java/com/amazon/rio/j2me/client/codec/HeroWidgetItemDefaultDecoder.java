/*
 * Decodes a hero widget item made of eleven optional fields: three icon urls, three text lines,
 * star rating, review count, price, link and ref marker. Each field is preceded by a boolean that
 * is true when the field is absent. Values are read strictly in this order, so the sequence of
 * blocks fixes the stream layout.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.HeroWidgetItem;

import java.io.DataInputStream;
import java.io.IOException;

/**
 *  HeroWidgetItem default decoder.
 */
public class HeroWidgetItemDefaultDecoder implements Decoder<HeroWidgetItem> {

    /**
     *  decode.
     */
    @Override
    public HeroWidgetItem decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        HeroWidgetItem out = new HeroWidgetItem();
        // When the flag reads true, nothing else is read for that field and its setter is not
        // called.
        if (!in.readBoolean()) {
            out.setIcon1Url((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setIcon2Url((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setIcon3Url((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setText1((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setText2((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setText3((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            // The star rating uses an integer decoder given bounds 2 and 10. The review count
            // below gets the full signed 32-bit range. Both results are cast to Integer.
            out.setStarRating((Integer) DefaultDecoder.getIntegerInstance(2L, (long) 10).decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setReviewCount((Integer) DefaultDecoder.getIntegerInstance((long) -2147483648,
                    (long) 2147483647).decode(in,
                            null));
        }
        if (!in.readBoolean()) {
            out.setPrice((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setLink((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setRefMarker((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        return out;
    }
}
