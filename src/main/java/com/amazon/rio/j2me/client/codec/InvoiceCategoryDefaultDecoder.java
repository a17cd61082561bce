/*
 * Reads an invoice category as a required int id over the full range, followed by a required name
 * string. Neither has a presence flag, so the stream must always carry both, in this order.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.InvoiceCategory;

import java.io.DataInputStream;
import java.io.IOException;

public class InvoiceCategoryDefaultDecoder implements Decoder<InvoiceCategory> {

    public InvoiceCategory decode(DataInputStream in, StreamedResponseListener respListener)
        throws IOException
    {
        InvoiceCategory result = new InvoiceCategory();
        result.setCategoryId((Integer) DefaultDecoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).decode(in, null));
        result.setCategoryName((String) DefaultDecoder.getStringInstance().decode(in, null));
        return result;
    }
}
