/*
 * Encodes a subscription-status request as a single enum value taken from the subscription plan.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetSubscriptionStatusRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  GetSubscriptionStatusRequest default encoder.
 */
public class GetSubscriptionStatusRequestDefaultEncoder implements Encoder<GetSubscriptionStatusRequest> {

    /**
     *  encode.
     */
    @Override
    public void encode(GetSubscriptionStatusRequest in, DataOutputStream out) throws IOException {
        // The plan is a primitive int, so it is boxed into an Integer before the enum encoder
        // built with argument 1 writes it. No null flag is written.
        DefaultEncoder.getEnumInstance(1).encode(new Integer(in.getSubscriptionPlan()), out);
    }
}
