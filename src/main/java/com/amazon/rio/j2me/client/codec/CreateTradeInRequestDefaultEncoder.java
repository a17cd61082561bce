/*
 * Encodes a CreateTradeInRequest by writing only its order options, with no null flag before them.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.CreateTradeInRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encoder for CreateTradeInRequest. 
 */
public class CreateTradeInRequestDefaultEncoder implements Encoder<CreateTradeInRequest> {
    /**
     * {@inheritDoc}
     */
    @Override
    public void encode(CreateTradeInRequest obj, DataOutputStream dos) throws IOException {

        // The whole request encoding is whatever TradeInOrderOptionsDefaultEncoder writes for
        // getOrderOptions().
        new TradeInOrderOptionsDefaultEncoder().encode(obj.getOrderOptions(), dos);
    }
}
