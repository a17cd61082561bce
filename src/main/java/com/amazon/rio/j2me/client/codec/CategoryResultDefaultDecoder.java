/*
 * Reads a category summary: category, display name and result count, all required, then an
 * optional parent string guarded by a boolean that is true when the parent is absent.
 * CategoryDealsDefaultDecoder calls this class to read each deal group's header.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CategoryResult;

import java.io.DataInputStream;
import java.io.IOException;

public class CategoryResultDefaultDecoder implements Decoder<CategoryResult> {

    /**
     * {@inheritDoc}
     */
    @Override
    public CategoryResult decode(final DataInputStream inputStream, final StreamedResponseListener callback) throws IOException {
        CategoryResult value = new CategoryResult();

        value.setCategory((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        value.setDisplayName((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        value.setResultCount((java.lang.Integer)DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(inputStream, null));

        if (!inputStream.readBoolean()) {
            value.setParent((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));
        }

        return value;
    }
}
