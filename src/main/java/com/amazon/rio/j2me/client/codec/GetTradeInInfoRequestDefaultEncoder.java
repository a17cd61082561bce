/*
 * Encodes a trade-in info request as a required ASIN string followed by an optional Boolean asking
 * for return condition descriptions.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.GetTradeInInfoRequest;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  GetTradeInInfoRequest default encoder.
 */
public class GetTradeInInfoRequestDefaultEncoder implements Encoder<GetTradeInInfoRequest> {

    /**
     *  encode.
     */
    @Override
    public void encode(GetTradeInInfoRequest in, DataOutputStream out) throws IOException {
        // The ASIN is written first with no null marker, so it is treated as required.
        DefaultEncoder.getStringInstance().encode(in.getAsin(), out);
        // A null Boolean is sent as a single true. A set value is sent as false followed by the
        // encoded boolean.
        out.writeBoolean(in.getReturnConditionDescriptions() == null);
        if (in.getReturnConditionDescriptions() != null) {
            DefaultEncoder.getBooleanInstance().encode(in.getReturnConditionDescriptions(), out);
        }
    }
}
