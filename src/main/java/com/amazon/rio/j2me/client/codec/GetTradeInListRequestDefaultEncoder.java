package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetTradeInListRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  GetTradeInListRequest default encoder.
 */
public class GetTradeInListRequestDefaultEncoder implements Encoder<GetTradeInListRequest> {

    /**
     *  encode.
     */
    @Override
    public void encode(GetTradeInListRequest in, DataOutputStream out) throws IOException {
    }
}
