/*
 * Encodes a registration-info request as just its registration session id string.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetRegistrationInfoRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  GetRegistrationInfoRequest default encoder.
 */
public class GetRegistrationInfoRequestDefaultEncoder implements Encoder<GetRegistrationInfoRequest> {

    /**
     *  encode.
     */
    @Override
    public void encode(GetRegistrationInfoRequest in, DataOutputStream out) throws IOException {
        // No null flag precedes the id, so it is always written as a required string with no
        // presence marker.
        DefaultEncoder.getStringInstance().encode(in.getRegistrationSessionId(), out);
    }
}
