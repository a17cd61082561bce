/*
 * Decodes a WebLink from three optional strings, name, link url and image url. Each is preceded by
 * its own boolean that is true when the value is absent. Flags and values alternate on the wire,
 * so every flag must be read even when the previous field was null.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.WebLink;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.WebLink} object.
 */
public class WebLinkDefaultDecoder 
implements 
    Decoder<WebLink> 
{
    public WebLink decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        WebLink entity = new WebLink();
        boolean isNull;
        // name
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setName((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        // linkUrl
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setLinkUrl((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        // imageUrl
        isNull = stream.readBoolean();
        // The image url comes last, so a true flag here ends the read without consuming more
        // bytes.
        if (!isNull) {
            entity.setImageUrl((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        return entity;
    }
}
