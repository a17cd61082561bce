/*
 * Reads an image response: optional raw image bytes through the octet-array decoder, then an
 * optional client id string. Each comes after a flag that is true when the field is absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ImageResponse;

import java.io.DataInputStream;
import java.io.IOException;

public class ImageResponseDefaultDecoder implements Decoder<ImageResponse> {

    public ImageResponse decode(DataInputStream in, StreamedResponseListener respListener)
        throws IOException
    {
        ImageResponse result = new ImageResponse();
        if (!in.readBoolean()) {
            // An absent image leaves the field unset rather than holding an empty array.
            result.setImage((byte[]) DefaultDecoder.getOctetArrayInstance().decode(in, null));
        }
        if (!in.readBoolean()) {
            result.setClientId((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        return result;
    }
}
