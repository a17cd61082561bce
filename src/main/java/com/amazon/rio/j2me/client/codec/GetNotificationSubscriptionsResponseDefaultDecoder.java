/*
 * Rebuilds a notification-subscriptions response from the stream in a fixed order: the
 * subscription group list, then the subscription list, then two optional hypertext fields, message
 * and help link, each preceded by a null flag. Fields must be read in exactly the order they were
 * written, since nothing on the stream names them.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetNotificationSubscriptionsResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 *  GetNotificationSubscriptionsResponse default decoder.
 */
public class GetNotificationSubscriptionsResponseDefaultDecoder implements Decoder<GetNotificationSubscriptionsResponse> {

    /**
     *  decode.
     */
    @Override
    public GetNotificationSubscriptionsResponse decode(DataInputStream in, StreamedResponseListener listener)
            throws IOException {
        GetNotificationSubscriptionsResponse out = new GetNotificationSubscriptionsResponse();
        // Neither list has a null flag, so both are always read. The array decoder's result is
        // cast to a raw List for the setter.
        out.setSubscriptionGroups((List) DefaultDecoder.getArrayInstance(
                        new PushNotificationSubscriptionGroupDefaultDecoder()).decode(in, null));
        out.setSubscriptions((List) DefaultDecoder.getArrayInstance(new PushNotificationSubscriptionDefaultDecoder()).decode(in, null));
        // A true flag means the value was null and nothing follows it, so the setter is skipped.
        if (!in.readBoolean()) {
            out.setMessage(new HyperTextDefaultDecoder().decode(in, null));
        }
        if (!in.readBoolean()) {
            out.setHelpLink(new HyperTextDefaultDecoder().decode(in, null));
        }
        return out;
    }
}
