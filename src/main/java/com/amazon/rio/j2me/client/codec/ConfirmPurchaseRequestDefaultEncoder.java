/*
 * Serializes a ConfirmPurchaseRequest, starting with the cart id, which has no null flag. Then
 * come the optional invoice info request, delivery options list and one-click device name, each as
 * a null flag followed by its encoding only when present. Nested types are handed to their own
 * DefaultEncoder classes, so the byte layout is their outputs joined in this order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.ConfirmPurchaseRequest;
import com.amazon.rio.j2me.client.services.mShop.InvoiceInfoRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encoder for ConfirmPurchaseRequest. 
 */
public class ConfirmPurchaseRequestDefaultEncoder implements Encoder<ConfirmPurchaseRequest> {
    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(ConfirmPurchaseRequest obj, DataOutputStream dos) throws IOException {

        // cartId is written without a preceding flag, so a reader expects its string encoding at
        // the very start.
        String cartId = obj.getCartId();
        Encoder<String> cartIdEncoder = DefaultEncoder.getStringInstance();
        cartIdEncoder.encode(cartId, dos);

        boolean invoiceInfoRequestIsNull = obj.getInvoiceInfoRequest() == null;
        dos.writeBoolean(invoiceInfoRequestIsNull);
        if (!invoiceInfoRequestIsNull) {
            InvoiceInfoRequest invoiceInfoRequest = obj.getInvoiceInfoRequest();
            Encoder<InvoiceInfoRequest> invoiceInfoRequestEncoder = (Encoder<InvoiceInfoRequest>) new com.amazon.rio.j2me.client.codec.InvoiceInfoRequestDefaultEncoder();
            invoiceInfoRequestEncoder.encode(invoiceInfoRequest, dos);
        }

        boolean deliveryOptionsIsNull = obj.getDeliveryOptions() == null;
        dos.writeBoolean(deliveryOptionsIsNull);
        if (!deliveryOptionsIsNull) {
            // Every OrderDeliveryOptionsRequest in the list is written by the same new element
            // encoder through the array encoder.
            DefaultEncoder.getArrayInstance(new com.amazon.rio.j2me.client.codec.OrderDeliveryOptionsRequestDefaultEncoder())
                    .encode(obj.getDeliveryOptions(), dos);
        }

        boolean oneClickDeviceNameIsNull = obj.getOneClickDeviceName() == null;
        dos.writeBoolean(oneClickDeviceNameIsNull);
        if (!oneClickDeviceNameIsNull) {
            String oneClickDeviceName = obj.getOneClickDeviceName();
            Encoder<String> oneClickDeviceNameEncoder = DefaultEncoder.getStringInstance();
            oneClickDeviceNameEncoder.encode(oneClickDeviceName, dos);
        }

    }
}
