/*
 * Decodes a trade-in info response: a required trade-in info record followed by an optional list
 * of condition descriptions.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetTradeInInfoResponse;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 *  GetTradeInInfoResponse default decoder.
 */
public class GetTradeInInfoResponseDefaultDecoder implements Decoder<GetTradeInInfoResponse> {

    /**
     *  decode.
     */
    @Override
    public GetTradeInInfoResponse decode(DataInputStream in, StreamedResponseListener listener) throws IOException {
        GetTradeInInfoResponse out = new GetTradeInInfoResponse();
        // The info record is read first with no flag, and its own decoder is given a null
        // listener.
        out.setInfo(new TradeInInfoDefaultDecoder().decode(in, null));
        // A true flag means the list is absent: nothing is read for it and the setter is not
        // called.
        if (!in.readBoolean()) {
            out.setConditionDescByKey((List) DefaultDecoder.getArrayInstance(new TradeInConditionDescDefaultDecoder())
                .decode(in, null));
        }
        return out;
    }
}
