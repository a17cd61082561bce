/*
 * Writes Coordinates in the layout CoordinatesDefaultDecoder reads: latitude, then longitude, each
 * as a plain string encoding. After them comes a null flag for elevation, followed by the
 * elevation string only when it is present.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Coordinates;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encoder for Coordinates. 
 */
public class CoordinatesDefaultEncoder implements Encoder<Coordinates> {
    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(Coordinates obj, DataOutputStream dos) throws IOException {

        // Latitude and longitude get no null flag, so the reader always expects both strings here.
        String latitude = obj.getLatitude();
        Encoder<String> latitudeEncoder = DefaultEncoder.getStringInstance();
        latitudeEncoder.encode(latitude, dos);

        String longitude = obj.getLongitude();
        Encoder<String> longitudeEncoder = DefaultEncoder.getStringInstance();
        longitudeEncoder.encode(longitude, dos);

        // true is written for a missing elevation and false for a present one.
        boolean elevationIsNull = obj.getElevation() == null;
        dos.writeBoolean(elevationIsNull);
        if (!elevationIsNull) {
            String elevation = obj.getElevation();
            Encoder<String> elevationEncoder = DefaultEncoder.getStringInstance();
            elevationEncoder.encode(elevation, dos);
        }

    }
}
