/*
 * Decodes a PackageStatus made of four optional strings read in order: update date, update time,
 * location and message. Each string is preceded by a boolean from the stream. False means the
 * string follows, and true means it is absent, so its setter is skipped and the instance keeps its
 * default.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PackageStatus;

import java.io.DataInputStream;
import java.io.IOException;

public class PackageStatusDefaultDecoder implements Decoder<PackageStatus> {

    @Override
    public PackageStatus decode(final DataInputStream in,
    final StreamedResponseListener responseListener) throws IOException {
        final PackageStatus instance = new PackageStatus();
        if ( ! in.readBoolean() ) {
            instance.setUpdateDate((String) DefaultDecoder.getStringInstance()
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setUpdateTime((String) DefaultDecoder.getStringInstance()
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setLocation((String) DefaultDecoder.getStringInstance()
            .decode(in, null));
        }
        if ( ! in.readBoolean() ) {
            instance.setMessage((String) DefaultDecoder.getStringInstance()
            .decode(in, null));
        }
        return instance;
    }
}
