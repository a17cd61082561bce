/*
 * Decodes a ShipmentSummary from a binary stream. Its layout matches the Shipment decoder's up to
 * the shipment id. It has no shipping speed or shipping option, so after the id it moves straight
 * to the optional delivery time preference, remark, ship method and tracking number. Because the
 * layouts differ after the shipment id, each decoder must only be given bytes written for its own
 * type.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ShipmentSummary;

import java.io.DataInputStream;
import java.io.IOException;

public class ShipmentSummaryDefaultDecoder implements Decoder<ShipmentSummary> {

    @Override
    public ShipmentSummary decode(DataInputStream in, StreamedResponseListener responseListener) throws IOException {
        ShipmentSummary object = new ShipmentSummary();
        // The shipment items list is required and is decoded element by element with
        // ShipmentItemDefaultDecoder, with no listener passed.
        object.setShipmentItem((java.util.List<com.amazon.rio.j2me.client.services.mShop.ShipmentItem>) ((Decoder<java.util.List<com.amazon.rio.j2me.client.services.mShop.ShipmentItem>>) com.amazon.rio.j2me.client.codec.DefaultDecoder
                .getArrayInstance(
                        (Decoder<com.amazon.rio.j2me.client.services.mShop.ShipmentItem>) new com.amazon.rio.j2me.client.codec.ShipmentItemDefaultDecoder()))
                        .decode(in, null));
        // Each optional string is guarded by a boolean; true means null and no string bytes
        // follow.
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
        // Status and shipment id carry no flag and must always be present in the stream.
        object.setStatus((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        object.setShipmentId((String) ((Decoder<String>) com.amazon.rio.j2me.client.codec.DefaultDecoder.getStringInstance())
                .decode(in, null));
        // Unlike the full shipment layout, no shipping speed or option is read between the
        // shipment id and this flag.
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
        return (ShipmentSummary) object;
    }
}
