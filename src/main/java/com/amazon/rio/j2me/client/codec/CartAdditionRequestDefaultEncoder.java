/*
 * Writes a cart addition request as the list of additions, each written by the cart addition
 * encoder, followed by the required click stream origin string.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CartAdditionRequest;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Encodes com.amazon.rio.j2me.client.services.mShop.CartAdditionRequest.
 */
public class CartAdditionRequestDefaultEncoder
        implements Encoder<CartAdditionRequest> {

    @Override
    @SuppressWarnings("unchecked")
    public void encode(CartAdditionRequest object,
            DataOutputStream outputStream) throws IOException {

        // Encode instance field additions

        final List list = object.getAdditions();
        // The additions list has no presence flag and comes first, so the origin string starts
        // right after the array's bytes.
        DefaultEncoder.getArrayInstance(new CartAdditionDefaultEncoder()).encode(list,
                outputStream);

        // Encode instance field clickStreamOrigin

        DefaultEncoder.getStringInstance().encode(
                object.getClickStreamOrigin(), outputStream);

    }
}
