/*
 * Reads a TradeInOrderResponse from a binary stream field by field, in a fixed order: a trade-in
 * list, the order options, three arrays of shippers, addresses and return options, and finally an
 * optional array of error strings. Each nested value is read by its own decoder, which consumes
 * its bytes before the next field begins. Reordering any step would therefore misalign everything
 * that follows it.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TradeInOrderResponse;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.TradeInOrderResponse} object.
 */
public class TradeInOrderResponseDefaultDecoder 
implements 
    Decoder<TradeInOrderResponse> 
{
    public TradeInOrderResponse decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        TradeInOrderResponse entity = new TradeInOrderResponse();
        // list
        entity.setList((com.amazon.rio.j2me.client.services.mShop.TradeInList) 
            (new TradeInListDefaultDecoder().decode(stream, null)));
        // orderOptions
        entity.setOrderOptions((com.amazon.rio.j2me.client.services.mShop.TradeInOrderOptions) 
            (new TradeInOrderOptionsDefaultDecoder().decode(stream, null)));
        // shippers
        entity.setShippers((java.util.List) (DefaultDecoder.getArrayInstance(new TradeInShipperDefaultDecoder()).decode(stream, null)));
        // addresses
        entity.setAddresses((java.util.List) (DefaultDecoder.getArrayInstance(new AddressDefaultDecoder()).decode(stream, null)));
        // returnOptions
        entity.setReturnOptions((java.util.List) (DefaultDecoder.getArrayInstance(new TradeInReturnOptionDefaultDecoder()).decode(stream, null)));
        // errors
        boolean isNull = stream.readBoolean();
        // Only the errors field carries a null flag here. A true flag leaves errors unset and ends
        // the read with nothing more consumed.
        if (!isNull) {
            entity.setErrors((java.util.List) (DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(stream, null)));
        }
        return entity;
    }
}
