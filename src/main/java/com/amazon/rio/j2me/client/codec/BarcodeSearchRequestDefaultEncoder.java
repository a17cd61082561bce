/*
 * Writes a barcode search request to a binary stream as a fixed sequence of fields: barcode,
 * barcodeType, size, maxImageDimension, clickStreamOrigin and includeAddOnItems. Required fields
 * are written directly. Each optional field is preceded by a boolean that is true when the value
 * is null, so the reader must consume the fields in exactly this order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BarcodeSearchRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes com.amazon.rio.j2me.client.services.mShop.BarcodeSearchRequest.
 */
public class BarcodeSearchRequestDefaultEncoder
        implements Encoder<BarcodeSearchRequest> {

    @Override
    @SuppressWarnings("unchecked")
    public void encode(BarcodeSearchRequest object,
            DataOutputStream outputStream) throws IOException {

        // Reused for every optional field; it holds true when that field is null, which means
        // nothing follows the flag.
        boolean written = false;

        // Encode instance field barcode

        DefaultEncoder.getStringInstance().encode(object.getBarcode(),
                outputStream);

        // Encode instance field barcodeType

        written = object.getBarcodeType() == null;
        outputStream.writeBoolean(written);
        if (!written) {
            DefaultEncoder.getStringInstance().encode(object.getBarcodeType(),
                    outputStream);
        }

        // Encode instance field size

        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE)
                .encode(new Integer(object.getSize()), outputStream);

        // Encode instance field maxImageDimension

        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE)
                .encode(new Integer(object.getMaxImageDimension()),
                        outputStream);

        // Encode instance field clickStreamOrigin

        written = object.getClickStreamOrigin() == null;
        outputStream.writeBoolean(written);
        if (!written) {
            DefaultEncoder.getStringInstance().encode(
                    object.getClickStreamOrigin(), outputStream);
        }

        // Encode instance field includeAddOnItems

        written = object.getIncludeAddOnItems() == null;
        // A null includeAddOnItems is sent as the flag true alone, so on the wire an absent value
        // stays distinct from false.
        outputStream.writeBoolean(written);
        if (!written) {
            DefaultEncoder.getBooleanInstance().encode(
                    object.getIncludeAddOnItems(), outputStream);
        }

    }
}
