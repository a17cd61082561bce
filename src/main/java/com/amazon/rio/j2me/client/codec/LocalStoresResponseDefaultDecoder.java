/*
 * Reads a local stores response that holds an optional list of store entries.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.LocalStoresResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class LocalStoresResponseDefaultDecoder
    implements Decoder<LocalStoresResponse>
{
    public LocalStoresResponse decode(DataInputStream dis, StreamedResponseListener streamResponseListener)
        throws IOException
    {
        LocalStoresResponse localStoresResponse = new LocalStoresResponse();
        if(!dis.readBoolean())
        {
            // The array decoder is built around a store-info decoder, and its result is cast to a
            // raw List before it is stored.
            localStoresResponse.setStoreInfos((List)DefaultDecoder.getArrayInstance(new LocalStoreInfoDefaultDecoder()).decode(dis, null));
        }
        return localStoresResponse;
    }
}
