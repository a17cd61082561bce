/*
 * Writes a list-items request in a fixed order: list type, list id, sort type, page, max image
 * dimension and size. List type and max image dimension are written unconditionally. The other
 * four are each preceded by a boolean that is true when null, and the value follows only when that
 * flag is false. Integer fields use the full int range as bounds.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetListItemsRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class GetListItemsRequestDefaultEncoder implements Encoder<GetListItemsRequest> {

    public void encode(GetListItemsRequest object, DataOutputStream dataOutputStream)
            throws IOException {
        Encoder<String> ListTypeEncoder = DefaultEncoder.<String>getStringInstance();
        // List type has no null flag, so every request starts with its string encoding.
        ListTypeEncoder.encode(object.getListType(), dataOutputStream);
        Encoder<String> ListIdEncoder = DefaultEncoder.<String>getStringInstance();
        final String listIdValue = object.getListId();
        boolean listIdIsNull = listIdValue == null;
        dataOutputStream.writeBoolean(listIdIsNull);
        if (!listIdIsNull) {
            ListIdEncoder.encode(object.getListId(), dataOutputStream);
        }
        Encoder<String> SortTypeEncoder = DefaultEncoder.<String>getStringInstance();
        final String sortTypeValue = object.getSortType();
        boolean sortTypeIsNull = sortTypeValue == null;
        dataOutputStream.writeBoolean(sortTypeIsNull);
        if (!sortTypeIsNull) {
            SortTypeEncoder.encode(object.getSortType(), dataOutputStream);
        }
        Encoder<Integer> PageEncoder = DefaultEncoder.<Integer>getIntegerInstance(-2147483648, 2147483647);
        final Integer pageValue = object.getPage();
        boolean pageIsNull = pageValue == null;
        // For example, with a list id and page set but null sort type and size, the stream holds
        // false plus id, true, false plus page, the dimension, then true.
        dataOutputStream.writeBoolean(pageIsNull);
        if (!pageIsNull) {
            PageEncoder.encode(object.getPage(), dataOutputStream);
        }
        Encoder<Integer> MaxImageDimensionEncoder = DefaultEncoder.<Integer>getIntegerInstance(-2147483648, 2147483647);
        // The max image dimension is wrapped in a new Integer with no null flag, so it is always
        // written between page and size.
        MaxImageDimensionEncoder.encode(new Integer(object.getMaxImageDimension()), dataOutputStream);
        Encoder<Integer> SizeEncoder = DefaultEncoder.<Integer>getIntegerInstance(-2147483648, 2147483647);
        final Integer sizeValue = object.getSize();
        boolean sizeIsNull = sizeValue == null;
        dataOutputStream.writeBoolean(sizeIsNull);
        if (!sizeIsNull) {
            SizeEncoder.encode(object.getSize(), dataOutputStream);
        }
    }

}
