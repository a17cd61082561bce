/*
 * Decodes a push-notifications response whose only content is a list of notification
 * subscriptions, read through the generic array decoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetPushNotificationsResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 *  GetPushNotificationsResponse default decoder.
 */
public class GetPushNotificationsResponseDefaultDecoder implements Decoder<GetPushNotificationsResponse> {

    /**
     *  decode.
     */
    @Override
    public GetPushNotificationsResponse decode(DataInputStream in, StreamedResponseListener listener)
            throws IOException {
        GetPushNotificationsResponse out = new GetPushNotificationsResponse();
        // The list is read unconditionally, with no null flag before it. The array decoder's
        // result is cast to a raw List for the setter.
        out.setSubscriptions((List) DefaultDecoder.getArrayInstance(new NotificationSubscriptionDefaultDecoder()).decode(in,
                                null));
        return out;
    }
}
