/*
 * Encodes a category page request as the category id followed by offset and count, both boxed to
 * Integer and written with full int bounds. All three fields are required, so no null markers are
 * written, and the reader must take them in this same order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CategoryRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class CategoryRequestDefaultEncoder implements Encoder<CategoryRequest> {

    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(final CategoryRequest value, final DataOutputStream outputStream) throws IOException {
        DefaultEncoder.getStringInstance().encode(value.getCategoryId(), outputStream);

        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(value.getOffset()), outputStream);

        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(value.getCount()), outputStream);
    }

}
