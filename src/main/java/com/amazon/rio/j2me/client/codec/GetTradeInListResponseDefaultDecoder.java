/*
 * Decodes a trade-in list response by handing its single field to the trade-in list decoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetTradeInListResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 *  GetTradeInListResponse default decoder.
 */
public class GetTradeInListResponseDefaultDecoder implements Decoder<GetTradeInListResponse> {

    /**
     *  decode.
     */
    @Override
    public GetTradeInListResponse decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        GetTradeInListResponse out = new GetTradeInListResponse();
        // No null flag precedes the list, so it is always decoded. The incoming listener is not
        // forwarded; the nested decoder receives null.
        out.setTradeInList(new TradeInListDefaultDecoder().decode(in, null));
        return out;
    }
}
