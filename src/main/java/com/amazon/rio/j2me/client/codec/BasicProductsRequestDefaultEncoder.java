/*
 * Writes a basic products request as a single list of asin strings, encoded by the array encoder
 * with a string encoder for each element and no presence flag; nothing else is written.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BasicProductsRequest;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Encodes com.amazon.rio.j2me.client.services.mShop.BasicProductsRequest.
 */
public class BasicProductsRequestDefaultEncoder
        implements Encoder<BasicProductsRequest> {

    @Override
    @SuppressWarnings("unchecked")
    public void encode(BasicProductsRequest object,
            DataOutputStream outputStream) throws IOException {

        // Encode instance field asins
        final List list = object.getAsins();
        DefaultEncoder.getArrayInstance(DefaultEncoder.getStringInstance()).encode(list,
                outputStream);
    }
}
