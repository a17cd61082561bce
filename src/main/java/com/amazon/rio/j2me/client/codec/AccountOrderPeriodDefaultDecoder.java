/*
 * Reads an order period as two strings, period followed by periodKey, with no flags between them.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AccountOrderPeriod;

import java.io.DataInputStream;
import java.io.IOException;

public class AccountOrderPeriodDefaultDecoder implements Decoder<AccountOrderPeriod> {
    public AccountOrderPeriod decode(DataInputStream input, StreamedResponseListener streamedResponseListener) throws IOException {
        AccountOrderPeriod result = new AccountOrderPeriod();
        
        // Swapping this line with the next would swap the two values as they are stored.
        result.setPeriod((String) DefaultDecoder.getStringInstance().decode(input, null));
        result.setPeriodKey((String) DefaultDecoder.getStringInstance().decode(input, null));
        
        return result;
    }
}
