/*
 * Reads Coordinates as latitude and longitude strings, both read without flags, then an optional
 * elevation string guarded by a boolean null flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Coordinates;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decoder for Coordinates. 
 */
public class CoordinatesDefaultDecoder implements Decoder<Coordinates> {
    /**
     * {@inheritDoc}
     */
    @Override
    public Coordinates decode(DataInputStream dis, StreamedResponseListener strl) throws IOException {
        Coordinates obj = new Coordinates();

        String latitude = (String) DefaultDecoder.getStringInstance().decode(dis, null);
        obj.setLatitude(latitude);

        String longitude = (String) DefaultDecoder.getStringInstance().decode(dis, null);
        obj.setLongitude(longitude);

        // When the flag is true no elevation bytes follow, so nothing more is read and
        // setElevation is skipped. The field order must match CoordinatesDefaultEncoder.
        boolean elevationIsNull = dis.readBoolean();
        if (!elevationIsNull) {
            String elevation = (String) DefaultDecoder.getStringInstance().decode(dis, null);
            obj.setElevation(elevation);
        }

        return obj;
    }
}
