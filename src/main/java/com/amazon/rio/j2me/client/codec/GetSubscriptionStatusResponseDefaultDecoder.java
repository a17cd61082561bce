/*
 * Decodes a subscription-status response that consists of one required enum value.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetSubscriptionStatusResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 *  GetSubscriptionStatusResponse default decoder.
 */
public class GetSubscriptionStatusResponseDefaultDecoder implements Decoder<GetSubscriptionStatusResponse> {

    /**
     *  decode.
     */
    @Override
    public GetSubscriptionStatusResponse decode(DataInputStream in, StreamedResponseListener listener)
            throws IOException {
        GetSubscriptionStatusResponse out = new GetSubscriptionStatusResponse();
        // The enum decoder built with argument 6 returns an object that is cast to Integer. There
        // is no null flag, so the value is always read.
        out.setSubscriptionStatus((Integer) DefaultDecoder.getEnumInstance(6).decode(in, null));
        return out;
    }
}
