/*
 * Writes a local stores request: the location through its own encoder, then an optional stores
 * count.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.LocalStoresRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class LocalStoresRequestDefaultEncoder
    implements Encoder<LocalStoresRequest>
{
    public void encode(LocalStoresRequest localStoresRequest, DataOutputStream out)
        throws IOException
    {
        new LocationDefaultEncoder().encode(localStoresRequest.getLocation(), out);
        // A null count writes only the true flag. Otherwise false is written, followed by the
        // Integer, bounded to the full int range.
        boolean isStoresCountNull = localStoresRequest.getStoresCount() == null;
        out.writeBoolean(isStoresCountNull);
        if(!isStoresCountNull)
        {
            DefaultEncoder.getIntegerInstance(-2147483648L, 2147483647L).encode(localStoresRequest.getStoresCount(), out);
        }
    }
}
