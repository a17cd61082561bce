/*
 * Reads a response whose only field is a required call context id string and returns it in a new
 * C2CCreateContactContextResponse. No presence flag precedes the string, so the stream must always
 * carry it.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.C2CCreateContactContextResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class C2CCreateContactContextResponseDefaultDecoder implements
        Decoder<C2CCreateContactContextResponse> {
    @Override
    @SuppressWarnings("unchecked")
    public C2CCreateContactContextResponse decode(DataInputStream inputStream,
            final StreamedResponseListener listener) throws IOException {
        final C2CCreateContactContextResponse r = new C2CCreateContactContextResponse();

        final String object = (String) DefaultDecoder.getStringInstance().decode(
                inputStream, null);
        r.setCallContextId(object);

        return r;
    }
}
