/*
 * Reads invoice info as two optional strings, category name then title, each after a boolean that
 * is true when the string is absent.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.InvoiceInfo;

import java.io.DataInputStream;
import java.io.IOException;

public class InvoiceInfoDefaultDecoder implements Decoder<InvoiceInfo> {

    public InvoiceInfo decode(DataInputStream in, StreamedResponseListener respListener)
        throws IOException
    {
        InvoiceInfo result = new InvoiceInfo();
        if (!in.readBoolean()) {
            result.setCategoryName((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        // The title flag is read only after the category name is fully consumed.
        if (!in.readBoolean()) {
            result.setTitle((String) DefaultDecoder.getStringInstance().decode(in, null));
        }
        return result;
    }
}
