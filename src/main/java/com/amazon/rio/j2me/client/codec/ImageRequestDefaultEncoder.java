/*
 * Writes an image request as three optional strings, image name, asin and client id. Before each
 * string a boolean is written: true when it is null, with nothing following.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ImageRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class ImageRequestDefaultEncoder implements Encoder<ImageRequest> {

    public void encode(ImageRequest input, DataOutputStream out)
        throws IOException
    {
        if (input.getImageName() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getStringInstance().encode(input.getImageName(), out);
        }
        if (input.getAsin() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getStringInstance().encode(input.getAsin(), out);
        }
        // With all three fields null, exactly three true booleans are written.
        if (input.getClientId() == null) {
            out.writeBoolean(true);
        } else {
            out.writeBoolean(false);
            DefaultEncoder.getStringInstance().encode(input.getClientId(), out);
        }
    }
}
