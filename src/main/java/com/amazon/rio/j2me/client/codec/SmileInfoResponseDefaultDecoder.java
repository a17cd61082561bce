/*
 * Decodes a SmileInfoResponse whose only field is an optional charity name. A boolean flag that is
 * true when the name is absent comes first, and the string follows only when the flag is false.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SmileInfoResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class SmileInfoResponseDefaultDecoder implements Decoder<SmileInfoResponse> {

    @Override
    public SmileInfoResponse decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        SmileInfoResponse object = new SmileInfoResponse();
        boolean charityName_isNull = in.readBoolean();
        if (!charityName_isNull) {
            object.setCharityName((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        return (SmileInfoResponse) object;
    }
}
