/*
 * Decodes a PointsSummaryResponse that holds one optional field, a list of summary rows built by
 * KeyValuePairDefaultDecoder. A leading boolean true means the list is absent, so no more bytes
 * are read and the instance is returned without rows.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PointsSummaryResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class PointsSummaryResponseDefaultDecoder
    implements Decoder<PointsSummaryResponse> {

    @Override
    public PointsSummaryResponse decode(final DataInputStream in,
    final StreamedResponseListener responseListener) throws IOException {
        final PointsSummaryResponse instance = new PointsSummaryResponse();
        if ( !in.readBoolean() ) {
            instance.setSummaryRows((List) DefaultDecoder.getArrayInstance(new KeyValuePairDefaultDecoder())
            .decode(in, null));
        }
        return instance;
    }
}
