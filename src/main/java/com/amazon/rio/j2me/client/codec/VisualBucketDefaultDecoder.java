/*
 * Decodes a VisualBucket in four steps: two integer arrays, attributes and sameAsBucket, both read
 * with integer bounds -1 and 254; the best image as a raw octet array; and finally an optional
 * best image url. Only the url has a null flag, which is true when it is absent. The arrays and
 * the image bytes are read unconditionally.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.VisualBucket;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.VisualBucket} object.
 */
public class VisualBucketDefaultDecoder 
implements 
    Decoder<VisualBucket> 
{
    public VisualBucket decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        VisualBucket entity = new VisualBucket();
        boolean isNull;
        // attributes
        entity.setAttributes((java.util.List) ((java.util.List) (DefaultDecoder.getArrayInstance((DefaultDecoder.getIntegerInstance(-1, 254))).decode(stream, null))));
        // sameAsBucket
        entity.setSameAsBucket((java.util.List) ((java.util.List) (DefaultDecoder.getArrayInstance((DefaultDecoder.getIntegerInstance(-1, 254))).decode(stream, null))));
        // bestImage
        entity.setBestImage((byte[]) ((byte[]) (DefaultDecoder.getOctetArrayInstance().decode(stream, null))));
        // bestImageUrl
        isNull = stream.readBoolean();
        // A true flag leaves bestImageUrl unset while bestImage, read just before, is still
        // filled.
        if (!isNull) {
            entity.setBestImageUrl((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        return entity;
    }
}
