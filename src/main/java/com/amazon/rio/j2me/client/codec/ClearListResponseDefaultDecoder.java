/*
 * Reads the result of clearing a list: an optional affected registry decoded by
 * ListListDefaultDecoder, then an optional error code. Each is preceded by a boolean that is true
 * when it is absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ClearListResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class ClearListResponseDefaultDecoder implements Decoder<ClearListResponse> {

    /**
     * {@inheritDoc}
     */
    @Override
    public ClearListResponse decode(final DataInputStream inputStream, final StreamedResponseListener callback) throws IOException {
        ClearListResponse value = new ClearListResponse();

        if (!inputStream.readBoolean()) {
            value.setAffectedRegistry(new ListListDefaultDecoder().decode(inputStream, null));
        }

        if (!inputStream.readBoolean()) {
            // The code comes from the enum decoder built with 2 and is stored as an Integer.
            value.setErrorCode((java.lang.Integer)DefaultDecoder.getEnumInstance(2).decode(inputStream, null));
        }

        return value;
    }
}
