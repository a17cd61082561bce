/*
 * Writes a location: the required coordinates through their own encoder, then horizontal and
 * vertical accuracy, each optional and each preceded by a null flag.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Location;

import java.io.DataOutputStream;
import java.io.IOException;

public class LocationDefaultEncoder
    implements Encoder<Location>
{
    public void encode(Location location, DataOutputStream out)
        throws IOException
    {
        new CoordinatesDefaultEncoder().encode(location.getCoords(), out);
        // The accuracy values are strings, not numbers. Horizontal must be written before
        // vertical, because the reader tells them apart only by position.
        boolean isHorizontalAccuracyNull = location.getHorizontalAccuracy() == null;
        out.writeBoolean(isHorizontalAccuracyNull);
        if(!isHorizontalAccuracyNull)
        {
            DefaultEncoder.getStringInstance().encode(location.getHorizontalAccuracy(), out);
        }
        boolean isVerticalAccuracyNull = location.getVerticalAccuracy() == null;
        out.writeBoolean(isVerticalAccuracyNull);
        if(!isVerticalAccuracyNull)
        {
            DefaultEncoder.getStringInstance().encode(location.getVerticalAccuracy(), out);
        }
    }
}
