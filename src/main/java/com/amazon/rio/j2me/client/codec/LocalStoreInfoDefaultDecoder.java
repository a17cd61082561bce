/*
 * Reads a local store entry: a required store id and name, an optional location description behind
 * a presence flag, and a required address read by the address decoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.LocalStoreInfo;

import java.io.DataInputStream;
import java.io.IOException;

public class LocalStoreInfoDefaultDecoder
    implements Decoder<LocalStoreInfo>
{
    public LocalStoreInfo decode(DataInputStream dis, StreamedResponseListener streamResponseListener)
        throws IOException
    {
        LocalStoreInfo localStoreInfo = new LocalStoreInfo();
        localStoreInfo.setStoreId((String)DefaultDecoder.getStringInstance().decode(dis, null));
        localStoreInfo.setName((String)DefaultDecoder.getStringInstance().decode(dis, null));
        if(!dis.readBoolean())
        {
            localStoreInfo.setLocationDescription((String)DefaultDecoder.getStringInstance().decode(dis, null));
        }
        // The address has no presence flag, so it is always decoded, and it is the last field
        // consumed for this store.
        localStoreInfo.setAddress(new AddressDefaultDecoder().decode(dis, null));
        return localStoreInfo;
    }
}
