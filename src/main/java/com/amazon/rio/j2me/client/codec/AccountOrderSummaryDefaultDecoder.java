/*
 * Reads an order summary whose fields are all required, so no presence booleans appear in this
 * record. Its shape is status, order id, date, canModify, recipient, a list of item strings, the
 * order total and a nested shipping speed.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AccountOrderSummary;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class AccountOrderSummaryDefaultDecoder implements Decoder<AccountOrderSummary> {
    public AccountOrderSummary decode(DataInputStream input, StreamedResponseListener streamedResponseListener) throws IOException {
        AccountOrderSummary result = new AccountOrderSummary();
        
        result.setStatus((String) DefaultDecoder.getStringInstance().decode(input, null));
        result.setOrderId((String) DefaultDecoder.getStringInstance().decode(input, null));
        result.setOrderDate((Integer) DefaultDecoder.getIntegerInstance(-2147483648L, 2147483647L).decode(input, null));
        result.setCanModify((Boolean) DefaultDecoder.getBooleanInstance().decode(input, null));
        // In this record recipient is read with no flag, while the full summary decoder treats it
        // as optional.
        result.setRecipient((String) DefaultDecoder.getStringInstance().decode(input, null));
        
        // The string decoder is reused as the element decoder, so the items come back as a List of
        // Strings.
        result.setAccountOrderItems((List) DefaultDecoder.getArrayInstance(DefaultDecoder.getStringInstance()).decode(input, null));
        
        result.setOrderTotal((String) DefaultDecoder.getStringInstance().decode(input, null));
        
        // shippingSpeed is always decoded here, with no false flag needed in front of it.
        result.setShippingSpeed(new ShippingSpeedDefaultDecoder().decode(input, null));
        
        return result;
    }
}
