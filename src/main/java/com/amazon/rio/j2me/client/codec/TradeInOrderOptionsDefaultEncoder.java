/*
 * Writes a TradeInOrderOptions to a binary stream as three optional strings in a fixed order:
 * shipper id, address id, then return option id. Each string is preceded by a boolean that is true
 * when the value is null. When the flag is true, nothing more is written for that field.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.TradeInOrderOptions;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Default encoder for {@link com.amazon.rio.j2me.client.services.mShop.TradeInOrderOptions} object.
 */
public class TradeInOrderOptionsDefaultEncoder 
implements
    Encoder<TradeInOrderOptions> 
{
    public void encode(TradeInOrderOptions value, DataOutputStream stream) throws IOException {
        // selectedShipperId
        boolean isNull = value.getSelectedShipperId() == null;
        // The flag means "absent", not "present", so whatever reads this stream has to test it
        // with the same sense. Otherwise every later field would be misread.
        stream.writeBoolean(isNull);
        if (!isNull) {
            DefaultEncoder.getStringInstance().encode(value.getSelectedShipperId(), stream);
        }
        // selectedAddressId
        isNull = value.getSelectedAddressId() == null;
        stream.writeBoolean(isNull);
        if (!isNull) {
            DefaultEncoder.getStringInstance().encode(value.getSelectedAddressId(), stream);
        }
        // selectedReturnOptionId
        isNull = value.getSelectedReturnOptionId() == null;
        stream.writeBoolean(isNull);
        if (!isNull) {
            DefaultEncoder.getStringInstance().encode(value.getSelectedReturnOptionId(), stream);
        }
    }
}
