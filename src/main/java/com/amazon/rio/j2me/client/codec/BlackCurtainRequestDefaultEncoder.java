/*
 * Writes a black curtain request as two optional fields, date of birth and adult, each preceded by
 * a boolean that is true when the value is null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BlackCurtainRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes com.amazon.rio.j2me.client.services.mShop.BlackCurtainRequest.
 */
public class BlackCurtainRequestDefaultEncoder
        implements Encoder<BlackCurtainRequest> {

    @Override
    @SuppressWarnings("unchecked")
    public void encode(BlackCurtainRequest object,
            DataOutputStream outputStream) throws IOException {

        boolean written = false;

        // Encode instance field dob

        written = object.getDob() == null;
        outputStream.writeBoolean(written);
        if (!written) {
            // The date goes through its own encoder, created anew for each call.
            new DateDefaultEncoder().encode(object.getDob(), outputStream);
        }

        // Encode instance field adult

        written = object.getAdult() == null;
        // A null adult writes only the flag, so the reader can tell an absent value apart from
        // false.
        outputStream.writeBoolean(written);
        if (!written) {
            DefaultEncoder.getBooleanInstance().encode(object.getAdult(),
                    outputStream);
        }

    }
}
