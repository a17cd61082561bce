/*
 * Serializes a notification-subscriptions request by writing only its notification target, so the
 * request's wire form is exactly the target's encoding.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetNotificationSubscriptionsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  GetNotificationSubscriptionsRequest default encoder.
 */
public class GetNotificationSubscriptionsRequestDefaultEncoder implements Encoder<GetNotificationSubscriptionsRequest> {

    /**
     *  encode.
     */
    @Override
    public void encode(GetNotificationSubscriptionsRequest in, DataOutputStream out) throws IOException {
        // No null flag is written before the target, so it is always encoded as a required field.
        new NotificationTargetDefaultEncoder().encode(in.getNotificationTarget(), out);
    }
}
