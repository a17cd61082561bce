/*
 * Builds one MerchantFeedback from the stream: stars, an optional author guarded by a nil flag,
 * text, then a date read by DateDefaultDecoder. Reads are positional, so this order must match the
 * writer's.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.MerchantFeedback;

import java.io.DataInputStream;
import java.io.IOException;

public class MerchantFeedbackDefaultDecoder implements Decoder<MerchantFeedback> {
    public MerchantFeedback decode(DataInputStream in, StreamedResponseListener callback) throws IOException {
        MerchantFeedback object = new MerchantFeedback();
        object.setStars((Integer)DefaultDecoder.getIntegerInstance(-2147483648L,2147483647L).decode(in, null));
        boolean _Author_1_Nil = in.readBoolean();
        if (!_Author_1_Nil) {
            object.setAuthor((String)DefaultDecoder.getStringInstance().decode(in, null));
        }
        object.setText((String)DefaultDecoder.getStringInstance().decode(in, null));
        object.setDate(new DateDefaultDecoder().decode(in, null));
        return object;
    }
}
