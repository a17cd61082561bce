/*
 * Reads a CreateRegistrationSessionResponse as a session id string followed by an expiry integer.
 * Neither has a null flag, so both fields are always read and set.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CreateRegistrationSessionResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decoder for CreateRegistrationSessionResponse. 
 */
public class CreateRegistrationSessionResponseDefaultDecoder implements Decoder<CreateRegistrationSessionResponse> {
    /**
     * {@inheritDoc}
     */
    @Override
    public CreateRegistrationSessionResponse decode(DataInputStream dis, StreamedResponseListener strl)
            throws IOException {
        CreateRegistrationSessionResponse obj = new CreateRegistrationSessionResponse();

        String registrationSessionId = (String) DefaultDecoder.getStringInstance().decode(dis, null);
        obj.setRegistrationSessionId(registrationSessionId);

        // The bounds passed span the full signed 32-bit range, from -2147483648 to 2147483647,
        // matching what an Integer can hold.
        Integer expiresAt = (Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(dis, null);
        obj.setExpiresAt(expiresAt);

        return obj;
    }
}
