/*
 * Decodes a TradeInShipper. The shipper id and name are read as plain strings, while the message
 * and image URL are each preceded by a boolean null flag. No field carries a tag, so the sequence
 * of reads must match the writer byte for byte.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TradeInShipper;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.TradeInShipper} object.
 */
public class TradeInShipperDefaultDecoder 
implements 
    Decoder<TradeInShipper> 
{
    public TradeInShipper decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        TradeInShipper entity = new TradeInShipper();
        boolean isNull;
        // shipperId
        entity.setShipperId((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        // shipperName
        entity.setShipperName((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        // shipperMessage
        isNull = stream.readBoolean();
        // A true flag means the value is absent: the field stays unset and no string bytes are
        // consumed for it.
        if (!isNull) {
            entity.setShipperMessage((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        // imageURL
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setImageURL((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        return entity;
    }
}
