/*
 * Serializes a delivery-locations search request into a DataOutputStream as seven fields in a
 * fixed order: type, state, query, coordinates, radiusKm, page and size. The type is always
 * written. Every other field is preceded by a boolean that is true when the value is null, and the
 * value follows only when that flag is false. A reader must take the fields in this same order, so
 * reordering or inserting steps here changes the byte layout it sees.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Coordinates;
import com.amazon.rio.j2me.client.services.mShop.DeliveryLocationsSearchRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class DeliveryLocationsSearchRequestDefaultEncoder implements Encoder<DeliveryLocationsSearchRequest> {

    public void encode(DeliveryLocationsSearchRequest object, DataOutputStream dataOutputStream)
            throws IOException {
        Encoder<Integer> TypeEncoder =
                DefaultEncoder.<Integer>getEnumInstance(4);
        // The type carries no null flag and is always written; wrapping it in a new Integer lets
        // it go through the Integer-typed enum encoder.
        TypeEncoder.encode(new Integer(object.getType()), dataOutputStream);
        Encoder<String> stateEncoder = DefaultEncoder.<String>getStringInstance();
        final String stateValue = object.getState();
        boolean stateIsNull = stateValue == null;
        // Writing true marks an absent state. For example, a null state costs exactly the one byte
        // that writeBoolean writes, and no string follows.
        dataOutputStream.writeBoolean(stateIsNull);
        if (!stateIsNull) {
            stateEncoder.encode(object.getState(), dataOutputStream);
        }
        Encoder<String> queryEncoder = DefaultEncoder.<String>getStringInstance();
        final String queryValue = object.getQuery();
        boolean queryIsNull = queryValue == null;
        dataOutputStream.writeBoolean(queryIsNull);
        if (!queryIsNull) {
            queryEncoder.encode(object.getQuery(), dataOutputStream);
        }
        // Coordinates are a nested object, so their own encoder writes their fields to the same
        // stream right after the presence flag.
        Encoder<Coordinates> coordinatesEncoder = new CoordinatesDefaultEncoder();
        final Coordinates coordinatesValue = object.getCoordinates();
        boolean coordinatesIsNull = coordinatesValue == null;
        dataOutputStream.writeBoolean(coordinatesIsNull);
        if (!coordinatesIsNull) {
            coordinatesEncoder.encode(object.getCoordinates(), dataOutputStream);
        }
        // radiusKm travels as a string rather than a numeric type.
        Encoder<String> radiusKmEncoder = DefaultEncoder.<String>getStringInstance();
        final String radiusKmValue = object.getRadiusKm();
        boolean radiusKmIsNull = radiusKmValue == null;
        dataOutputStream.writeBoolean(radiusKmIsNull);
        if (!radiusKmIsNull) {
            radiusKmEncoder.encode(object.getRadiusKm(), dataOutputStream);
        }
        // Page and size are given the full int range, Integer.MIN_VALUE to Integer.MAX_VALUE, as
        // bounds, so no narrower limit is set here.
        Encoder<Integer> pageEncoder = DefaultEncoder.<Integer>getIntegerInstance(-2147483648, 2147483647);
        final Integer pageValue = object.getPage();
        boolean pageIsNull = pageValue == null;
        dataOutputStream.writeBoolean(pageIsNull);
        if (!pageIsNull) {
            pageEncoder.encode(object.getPage(), dataOutputStream);
        }
        Encoder<Integer> sizeEncoder = DefaultEncoder.<Integer>getIntegerInstance(-2147483648, 2147483647);
        final Integer sizeValue = object.getSize();
        boolean sizeIsNull = sizeValue == null;
        dataOutputStream.writeBoolean(sizeIsNull);
        if (!sizeIsNull) {
            sizeEncoder.encode(object.getSize(), dataOutputStream);
        }
    }

}
