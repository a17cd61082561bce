/*
 * Reads a full order summary from the stream in a fixed order. Status, order id, date and
 * canModify are read with no flag in front of them. Recipient, orderTotal and shippingSpeed are
 * optional: each is preceded by a boolean, and its value is read only when that boolean is false.
 * The shipment summary list always closes the record.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AccountOrderFullSummary;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class AccountOrderFullSummaryDefaultDecoder implements Decoder<AccountOrderFullSummary> {
    public AccountOrderFullSummary decode(DataInputStream input, StreamedResponseListener streamedResponseListener) throws IOException {
        AccountOrderFullSummary result = new AccountOrderFullSummary();
        
        result.setStatus((String) DefaultDecoder.getStringInstance().decode(input, null));
        result.setOrderId((String) DefaultDecoder.getStringInstance().decode(input, null));
        // The bounds given here are the full int range, the same as in the other order decoders.
        result.setOrderDate((Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(input, null));
        result.setCanModify((Boolean) DefaultDecoder.getBooleanInstance().decode(input, null));
        
        // Unlike the plain order summary, recipient here is optional, so a stream of 1 at this
        // point leaves it unset and moves on to the orderTotal flag.
        if (!input.readBoolean()) {
            result.setRecipient((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setOrderTotal((String) DefaultDecoder.getStringInstance().decode(input, null));
        }
        
        if (!input.readBoolean()) {
            result.setShippingSpeed(new ShippingSpeedDefaultDecoder().decode(input, null));
        }
        
        result.setShipmentSummary((List) DefaultDecoder.getArrayInstance(new ShipmentSummaryDefaultDecoder()).decode(input, null));
        
        return result;
    }
}
