/*
 * Decodes a UniversalLink made of two optional strings, uri then url, each guarded by a boolean
 * that is true when the value is absent. The returned object may have either, both or neither of
 * them set.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.UniversalLink;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.UniversalLink} object.
 */
public class UniversalLinkDefaultDecoder 
implements 
    Decoder<UniversalLink> 
{
    public UniversalLink decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        UniversalLink entity = new UniversalLink();
        boolean isNull;
        // uri
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setUri((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        // url
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setUrl((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        return entity;
    }
}
