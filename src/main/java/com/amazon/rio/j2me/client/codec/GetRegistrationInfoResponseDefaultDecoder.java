/*
 * Reads a registration-info response in this order: a required registered boolean, then an
 * optional expiry time, registration id and url, each behind a null flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetRegistrationInfoResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 *  GetRegistrationInfoResponse default decoder.
 */
public class GetRegistrationInfoResponseDefaultDecoder implements Decoder<GetRegistrationInfoResponse> {

    /**
     *  decode.
     */
    @Override
    public GetRegistrationInfoResponse decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        GetRegistrationInfoResponse out = new GetRegistrationInfoResponse();
        // The registered field has no flag and is read first. Each of the remaining three fields
        // is skipped when its flag reads true.
        out.setRegistered((Boolean) DefaultDecoder.getBooleanInstance().decode(in, null));
        if (!in.readBoolean()) {
            // The expiry is decoded by an integer decoder bounded to the full signed 32-bit range,
            // -2147483648 to 2147483647, and the result is cast to Integer.
            out.setExpiresAt((Integer) DefaultDecoder.getIntegerInstance((long) -2147483648, (long) 2147483647).decode(in,
                                null));
        }
        if (!in.readBoolean()) {
            out.setRegistrationId((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setUrl((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        return out;
    }
}
