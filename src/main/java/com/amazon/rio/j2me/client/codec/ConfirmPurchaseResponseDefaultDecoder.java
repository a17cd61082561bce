/*
 * Builds a ConfirmPurchaseResponse by first reading a purchase order response, which is always
 * present. It then reads a null flag and, only when that flag is false, a notification.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ConfirmPurchaseResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decoder for ConfirmPurchaseResponse. 
 */
public class ConfirmPurchaseResponseDefaultDecoder implements Decoder<ConfirmPurchaseResponse> {
    /**
     * {@inheritDoc}
     */
    @Override
    public ConfirmPurchaseResponse decode(DataInputStream dis, StreamedResponseListener strl) throws IOException {
        ConfirmPurchaseResponse obj = new ConfirmPurchaseResponse();

        // No flag comes before this field, so decoding starts directly with the nested purchase
        // order response, and its decoder gets a null listener.
        obj.setPurchaseOrderResponse(new com.amazon.rio.j2me.client.codec.PurchaseOrderResponseDefaultDecoder()
                .decode(dis, null));

        boolean notificationIsNull = dis.readBoolean();
        if (!notificationIsNull) {
            obj.setNotification(new com.amazon.rio.j2me.client.codec.NotificationDefaultDecoder().decode(dis, null));
        }

        return obj;
    }
}
