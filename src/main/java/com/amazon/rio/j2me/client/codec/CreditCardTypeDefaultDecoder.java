/*
 * Reads a CreditCardType as two required strings, name then typeKey, with no null flags.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CreditCardType;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Decoder for CreditCardType. 
 */
public class CreditCardTypeDefaultDecoder implements Decoder<CreditCardType> {
    /**
     * {@inheritDoc}
     */
    @Override
    public CreditCardType decode(DataInputStream dis, StreamedResponseListener strl) throws IOException {
        CreditCardType obj = new CreditCardType();

        String name = (String) DefaultDecoder.getStringInstance().decode(dis, null);
        obj.setName(name);

        // The reads are purely positional, since the stream carries no field tags, so swapping
        // them would put each string into the other field.
        String typeKey = (String) DefaultDecoder.getStringInstance().decode(dis, null);
        obj.setTypeKey(typeKey);

        return obj;
    }
}
