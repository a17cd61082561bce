/*
 * Returns an empty PostEventsResponse without reading any bytes, so the response carries no fields
 * and the stream position does not move.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PostEventsResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class PostEventsResponseDefaultDecoder
    implements Decoder<PostEventsResponse> {

    @Override
    public PostEventsResponse decode(final DataInputStream in,
    final StreamedResponseListener responseListener) throws IOException {
        final PostEventsResponse instance = new PostEventsResponse();
        return instance;
    }
}
