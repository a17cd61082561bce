/*
 * Writes a PostEventsRequest as one required array of events, with each element encoded by
 * DeviceEventDefaultEncoder and no presence flag before the array.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PostEventsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class PostEventsRequestDefaultEncoder implements Encoder<PostEventsRequest> {
    @Override
    public void encode(final PostEventsRequest obj, final DataOutputStream out)
        throws IOException {
        DefaultEncoder.getArrayInstance(new DeviceEventDefaultEncoder()).encode(obj.getEvents(),
            out);
    }
}
