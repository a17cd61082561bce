/*
 * Writes an images request: an optional maximum image dimension over the full int range, then an
 * optional list whose elements are written by the image request encoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ImagesRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class ImagesRequestDefaultEncoder implements Encoder<ImagesRequest> {

    public void encode(ImagesRequest input, DataOutputStream out)
        throws IOException
    {
        if (input.getMaxImageDimension() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(input.getMaxImageDimension(), out);
        }
        if (input.getImageRequests() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            // A null list writes only the true flag. An empty list differs: it writes false
            // followed by the array encoding.
            DefaultEncoder.getArrayInstance(new ImageRequestDefaultEncoder()).encode(input.getImageRequests(), out);
        }
    }
}
