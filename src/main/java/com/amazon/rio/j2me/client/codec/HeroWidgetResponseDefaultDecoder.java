/*
 * Decodes a hero widget response that holds a single list of hero widget groups.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.HeroWidgetResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 *  HeroWidgetResponse default decoder.
 */
public class HeroWidgetResponseDefaultDecoder implements Decoder<HeroWidgetResponse> {

    /**
     *  decode.
     */
    @Override
    public HeroWidgetResponse decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        HeroWidgetResponse out = new HeroWidgetResponse();
        // The list is required and has no null flag. Each group is read by the hero widget group
        // decoder, which in turn decodes that group's items.
        out.setHwGroups((List) DefaultDecoder.getArrayInstance(new HeroWidgetGroupDefaultDecoder()).decode(in, null));
        return out;
    }
}
