/*
 * Reads a basic products response whose only field is an optional list of products, each element
 * decoded as a search result.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.BasicProductsResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class BasicProductsResponseDefaultDecoder implements
        Decoder<BasicProductsResponse> {
    @Override
    @SuppressWarnings("unchecked")
    public BasicProductsResponse decode(DataInputStream inputStream,
            final StreamedResponseListener listener) throws IOException {
        final BasicProductsResponse r = new BasicProductsResponse();
        boolean isNull;

        // Decode instance field products

        isNull = inputStream.readBoolean();
        // When the leading flag is true the list is absent and products is never set, so the
        // returned object keeps its initial value for that field.
        if (!isNull) {
            final List products = (List) DefaultDecoder.getArrayInstance(new SearchResultDefaultDecoder()).decode(
                    inputStream, null);
              r.setProducts(products);
        }
        return r;
    }
}
