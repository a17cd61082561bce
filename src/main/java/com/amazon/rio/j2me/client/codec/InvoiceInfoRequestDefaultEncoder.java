/*
 * Writes an invoice info request as a required int category id then a required title string, with
 * no presence flags.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.InvoiceInfoRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class InvoiceInfoRequestDefaultEncoder implements Encoder<InvoiceInfoRequest> {

    public void encode(InvoiceInfoRequest input, DataOutputStream out)
        throws IOException
    {
        DefaultEncoder.getIntegerInstance(Integer.MIN_VALUE, Integer.MAX_VALUE).encode(new Integer(input.getCategoryId()), out);
        // No flag guards the title, so it is handed straight to the string encoder.
        DefaultEncoder.getStringInstance().encode(input.getTitle(), out);
    }
}
