/*
 * Reads a ShipmentInfo from a binary stream in a fixed order: order id, shipment date, optional
 * arrival date, then destination, ship method, tracking number and status as plain strings. Only
 * the arrival date carries a null flag, and every other field is read unconditionally.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ShipmentInfo;

import java.io.DataInputStream;
import java.io.IOException;

public class ShipmentInfoDefaultDecoder implements Decoder<ShipmentInfo> {

    @Override
    public ShipmentInfo decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        ShipmentInfo object = new ShipmentInfo();
        object.setOrderId((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getStringInstance()).decode(in, null));
        // Dates arrive as integers, decoded with the full signed 32-bit range as bounds,
        // -2147483648 to 2147483647.
        object.setShipmentDate((Integer) ((Decoder<Integer>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getIntegerInstance(-2147483648L, 2147483647L)).decode(in, null));
        // When this flag is true, no integer follows and the arrival date stays unset.
        boolean arrivalDate_isNull = in.readBoolean();
        if (!arrivalDate_isNull) {
            object.setArrivalDate((Integer) ((Decoder<Integer>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getIntegerInstance(-2147483648L, 2147483647L)).decode(in, null));
        }
        object.setDestination((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getStringInstance()).decode(in, null));
        object.setShipMethod((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getStringInstance()).decode(in, null));
        object.setTrackingNumber((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getStringInstance()).decode(in, null));
        object.setStatus((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getStringInstance()).decode(in, null));
        return (ShipmentInfo) object;
    }
}
