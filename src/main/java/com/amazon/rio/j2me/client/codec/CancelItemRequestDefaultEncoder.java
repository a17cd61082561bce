/*
 * Writes a cancel request as three required strings, order id, cancellation reason and
 * cancellation info, followed by the list of cancelled items, each written by the cancelled item
 * encoder. No field has a presence flag, so every one is written in this order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CancelItemRequest;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Encodes com.amazon.rio.j2me.client.services.mShop.CancelItemRequest.
 */
public class CancelItemRequestDefaultEncoder
        implements Encoder<CancelItemRequest> {

    @Override
    @SuppressWarnings("unchecked")
    public void encode(CancelItemRequest object, DataOutputStream outputStream)
            throws IOException {

        // Encode instance field orderId

        DefaultEncoder.getStringInstance().encode(object.getOrderId(),
                outputStream);

        // Encode instance field cancellationReason

        DefaultEncoder.getStringInstance().encode(
                object.getCancellationReason(), outputStream);

        // Encode instance field cancellationInfo

        DefaultEncoder.getStringInstance().encode(
                object.getCancellationInfo(), outputStream);

        // Encode instance field cancelledItems

        final List list = object.getCancelledItems();
        // Each list element is handed to a new cancelled item encoder through the array encoder.
        DefaultEncoder.getArrayInstance(new CancelledItemDefaultEncoder()).encode(list,
                outputStream);

    }
}
