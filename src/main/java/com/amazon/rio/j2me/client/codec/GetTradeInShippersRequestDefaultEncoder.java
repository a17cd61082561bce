/*
 * Encodes a trade-in shippers request as a required address id followed by an optional
 * free-shippers-only Boolean.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetTradeInShippersRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  GetTradeInShippersRequest default encoder.
 */
public class GetTradeInShippersRequestDefaultEncoder implements Encoder<GetTradeInShippersRequest> {

    /**
     *  encode.
     */
    @Override
    public void encode(GetTradeInShippersRequest in, DataOutputStream out) throws IOException {
        // The address id is written first, without a presence flag.
        DefaultEncoder.getStringInstance().encode(in.getAddressId(), out);
        // For example, with the flag unset this writes the address string and then a single true.
        // With the flag set to false it writes the string, false, and then the encoded false.
        out.writeBoolean(in.getFreeShippersOnly() == null);
        if (in.getFreeShippersOnly() != null) {
            DefaultEncoder.getBooleanInstance().encode(in.getFreeShippersOnly(), out);
        }
    }
}
