/*
 * Reads a breadcrumb that carries only a required name string, with no presence flag, and returns
 * it as a new Breadcrumb object.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Breadcrumb;

import java.io.DataInputStream;
import java.io.IOException;

public class BreadcrumbDefaultDecoder implements Decoder<Breadcrumb> {
    @Override
    public Breadcrumb decode(DataInputStream inputStream,
            final StreamedResponseListener listener) throws IOException {
        final Breadcrumb r = new Breadcrumb();

        final String object = (String) DefaultDecoder.getStringInstance().decode(
                inputStream, null);
        r.setName(object);

        return r;
    }
}
