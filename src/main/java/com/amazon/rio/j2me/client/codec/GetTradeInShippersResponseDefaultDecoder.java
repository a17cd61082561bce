/*
 * Decodes a trade-in shippers response that contains one list of valid shippers.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetTradeInShippersResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 *  GetTradeInShippersResponse default decoder.
 */
public class GetTradeInShippersResponseDefaultDecoder implements Decoder<GetTradeInShippersResponse> {

    /**
     *  decode.
     */
    @Override
    public GetTradeInShippersResponse decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        GetTradeInShippersResponse out = new GetTradeInShippersResponse();
        // The list is required and has no flag before it. Each element is decoded by the trade-in
        // shipper decoder, and the result is cast to a raw List.
        out.setValidShippers((List) DefaultDecoder.getArrayInstance(new TradeInShipperDefaultDecoder()).decode(in, null));
        return out;
    }
}
