/*
 * Reads one category cell: the required category id, name and list of image strings, then an
 * optional total count preceded by a boolean that is true when the count is absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CategoryCell;

import java.io.DataInputStream;
import java.io.IOException;

public class CategoryCellDefaultDecoder implements Decoder<CategoryCell> {

    /**
     * {@inheritDoc}
     */
    @Override
    public CategoryCell decode(final DataInputStream inputStream, final StreamedResponseListener callback) throws IOException {
        CategoryCell value = new CategoryCell();

        value.setCategoryId((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        value.setName((java.lang.String)DefaultDecoder.getStringInstance().decode(inputStream, null));

        value.setImages((java.util.List)DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(inputStream, null));

        if (!inputStream.readBoolean()) {
            // The count is read with full int bounds; when it is absent, setTotalCount is not
            // called.
            value.setTotalCount((java.lang.Integer)DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(inputStream, null));
        }

        return value;
    }
}
