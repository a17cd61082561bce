/*
 * Encodes a trade-in order request as nothing at all: the method writes no bytes, so the request
 * body on the wire is empty.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.InitiateTradeInOrderRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class InitiateTradeInOrderRequestDefaultEncoder implements Encoder<InitiateTradeInOrderRequest> {

    public void encode(InitiateTradeInOrderRequest input, DataOutputStream out)
        throws IOException
    {
    }
}
