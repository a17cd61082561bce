/*
 * Encodes a list-clearing request as two required strings, list id and then list type, with no
 * null markers, so the reader must take them in that order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ClearListRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class ClearListRequestDefaultEncoder implements Encoder<ClearListRequest> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(final ClearListRequest value, final DataOutputStream outputStream) throws IOException {
        DefaultEncoder.getStringInstance().encode(value.getListId(), outputStream);

        DefaultEncoder.getStringInstance().encode(value.getListType(), outputStream);
    }

}
