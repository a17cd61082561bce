/*
 * Reads one category's deals: a required header decoded by CategoryResultDefaultDecoder, then,
 * unless the leading boolean is true, a list of deals with DealDefaultDecoder applied to each
 * element. CategorizedDealsResponseDefaultDecoder uses this class for each element of its category
 * list.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CategoryDeals;

import java.io.DataInputStream;
import java.io.IOException;

public class CategoryDealsDefaultDecoder implements Decoder<CategoryDeals> {

    /**
     * {@inheritDoc}
     */
    @Override
    public CategoryDeals decode(final DataInputStream inputStream, final StreamedResponseListener callback) throws IOException {
        CategoryDeals value = new CategoryDeals();

        value.setCategoryInfo(new CategoryResultDefaultDecoder().decode(inputStream, null));

        if (!inputStream.readBoolean()) {
            value.setDeals((java.util.List)DefaultDecoder.getArrayInstance(new DealDefaultDecoder()).decode(inputStream, null));
        }

        return value;
    }
}
