package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CreateRegistrationSessionRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encoder for CreateRegistrationSessionRequest. 
 */
public class CreateRegistrationSessionRequestDefaultEncoder implements Encoder<CreateRegistrationSessionRequest> {
    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(CreateRegistrationSessionRequest obj, DataOutputStream dos) throws IOException {
        // The request carries no fields, so nothing is written.
    }
}
