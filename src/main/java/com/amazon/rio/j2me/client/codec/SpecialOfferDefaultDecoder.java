/*
 * Decodes a SpecialOffer as a required offer string followed by optional instructions, passing no
 * listener to the string decoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SpecialOffer;

import java.io.DataInputStream;
import java.io.IOException;

public class SpecialOfferDefaultDecoder implements Decoder<SpecialOffer> {

    @Override
    public SpecialOffer decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        SpecialOffer object = new SpecialOffer();
        object.setOffer((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        // A true flag means the instructions are absent and no string follows, so the field stays
        // unset.
        boolean instructions_isNull = in.readBoolean();
        if (!instructions_isNull) {
            object.setInstructions((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        return (SpecialOffer) object;
    }
}
