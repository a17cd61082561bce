/*
 * Decodes a SortOption as two required strings read in order, sort id then name. There are no null
 * flags, so both must be present in the stream.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.SortOption;

import java.io.DataInputStream;
import java.io.IOException;

public class SortOptionDefaultDecoder implements Decoder<SortOption> {

    @Override
    public SortOption decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        SortOption object = new SortOption();
        object.setSortId((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        object.setName((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        return (SortOption) object;
    }
}
