/*
 * Decodes a generic cell that can hold a group, a category, a product quickview item or an
 * external data cell, read in that order, each behind a boolean that is true when absent. Every
 * flag is read and checked on its own, so nothing here limits the cell to one kind; several parts
 * or none may be set. Each present part is decoded in full by its own decoder with a null
 * callback.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CategoryCell;
import com.amazon.rio.j2me.client.services.mShop.ExternalDataCell;
import com.amazon.rio.j2me.client.services.mShop.GenericCell;
import com.amazon.rio.j2me.client.services.mShop.GroupCell;
import com.amazon.rio.j2me.client.services.mShop.ProductQuickview;

import java.io.DataInputStream;
import java.io.IOException;

public class GenericCellDefaultDecoder implements Decoder<GenericCell> {

    public GenericCell decode(final DataInputStream dataInputStream, final StreamedResponseListener callback)
        throws IOException {
        GenericCell object = new GenericCell();

        if (!dataInputStream.readBoolean()) {
            // A present group's nested contents sit between this flag and the category flag on the
            // stream.
            Decoder<GroupCell> GroupDecoder = new GroupCellDefaultDecoder();
            GroupCell groupValue = GroupDecoder.decode(dataInputStream, null);
            object.setGroup(groupValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<CategoryCell> CategoryDecoder = new CategoryCellDefaultDecoder();
            CategoryCell categoryValue = CategoryDecoder.decode(dataInputStream, null);
            object.setCategory(categoryValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<ProductQuickview> ItemDecoder = new ProductQuickviewDefaultDecoder();
            ProductQuickview itemValue = ItemDecoder.decode(dataInputStream, null);
            object.setItem(itemValue);
        }
        if (!dataInputStream.readBoolean()) {
            Decoder<ExternalDataCell> ExternalDecoder = new ExternalDataCellDefaultDecoder();
            ExternalDataCell externalValue = ExternalDecoder.decode(dataInputStream, null);
            object.setExternal(externalValue);
        }
        return object;
    }

}
