/*
 * Builds a Shipment by reading its fields from a binary stream in a fixed order that must match
 * the writer exactly. Required fields are read directly. Each optional field is preceded by a
 * boolean that is true when the value is absent, and then the setter is skipped and the field
 * keeps whatever a new Shipment holds. Nested values go to the ShipmentItem, ShippingSpeed and
 * ShippingOption decoders, and every nested decode is passed a null listener.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.Shipment;

import java.io.DataInputStream;
import java.io.IOException;

public class ShipmentDefaultDecoder implements Decoder<Shipment> {

    @Override
    public Shipment decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        Shipment object = new Shipment();
        // The item list comes first and has no null flag; the array decoder applies a
        // ShipmentItemDefaultDecoder to each element.
        object.setShipmentItem((java.util.List<com.amazon.rio.j2me.client.services.mShop.ShipmentItem>) ((Decoder<java.util.List<com.amazon.rio.j2me.client.services.mShop.ShipmentItem>>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getArrayInstance(
                        (Decoder<com.amazon.rio.j2me.client.services.mShop.ShipmentItem>) new com.amazon.rio.j2me.client.codec.ShipmentItemDefaultDecoder()))
                        .decode(in, null));
        // A true flag means the value is absent and no string bytes follow, so reading a string
        // here anyway would shift every later field.
        boolean shippingStatus_isNull = in.readBoolean();
        if (!shippingStatus_isNull) {
            object.setShippingStatus((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        boolean deliveryStatus_isNull = in.readBoolean();
        if (!deliveryStatus_isNull) {
            object.setDeliveryStatus((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        // Status and shipment id are mandatory strings, read back to back with no flags.
        object.setStatus((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        object.setShipmentId((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        // ShippingSpeed, and later ShippingOption, are required, so their decoders run with no
        // flag read first.
        object.setShippingSpeed((com.amazon.rio.j2me.client.services.mShop.ShippingSpeed) new com.amazon.rio.j2me.client.codec.ShippingSpeedDefaultDecoder()
                .decode(in, null));
        boolean deliveryTimePreference_isNull = in.readBoolean();
        if (!deliveryTimePreference_isNull) {
            object.setDeliveryTimePreference((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        boolean deliveryInstructionRemark_isNull = in.readBoolean();
        if (!deliveryInstructionRemark_isNull) {
            object.setDeliveryInstructionRemark((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        object.setShippingOption((com.amazon.rio.j2me.client.services.mShop.ShippingOption) new com.amazon.rio.j2me.client.codec.ShippingOptionDefaultDecoder()
                .decode(in, null));
        boolean shipMethod_isNull = in.readBoolean();
        if (!shipMethod_isNull) {
            object.setShipMethod((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        boolean trackingNumber_isNull = in.readBoolean();
        if (!trackingNumber_isNull) {
            object.setTrackingNumber((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                    .getStringInstance()).decode(in, null));
        }
        return (Shipment) object;
    }
}
