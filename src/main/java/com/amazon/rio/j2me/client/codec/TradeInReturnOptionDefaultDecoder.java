/*
 * Decodes a TradeInReturnOption as three strings read back to back: return option id, short
 * message, then long message. None of them has a null flag, so all three are always read in this
 * order. The listener argument is not used.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TradeInReturnOption;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.TradeInReturnOption} object.
 */
public class TradeInReturnOptionDefaultDecoder 
implements 
    Decoder<TradeInReturnOption> 
{
    public TradeInReturnOption decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        TradeInReturnOption entity = new TradeInReturnOption();
        // returnOptionId
        entity.setReturnOptionId((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        // shortMessage
        entity.setShortMessage((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        // longMessage
        entity.setLongMessage((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        return entity;
    }
}
