/*
 * Decodes a PaymentType as two required strings, name then type key, with no presence flags.
 * Because both share one format, swapping the two reads would swap the values.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.PaymentType;

import java.io.DataInputStream;
import java.io.IOException;

public class PaymentTypeDefaultDecoder implements Decoder<PaymentType> {

    @Override
    public PaymentType decode(final DataInputStream in,
    final StreamedResponseListener responseListener) throws IOException {
        final PaymentType instance = new PaymentType();
        instance.setName((String) DefaultDecoder.getStringInstance().decode(in, null));
        instance.setTypeKey((String) DefaultDecoder.getStringInstance().decode(in, null));
        return instance;
    }
}
