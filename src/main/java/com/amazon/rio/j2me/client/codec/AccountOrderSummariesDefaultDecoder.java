/*
 * Reads the period list and then the order summary list into an AccountOrderSummaries. It is built
 * in the same way as the full-summaries decoder but uses the shorter summary element decoder.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.AccountOrderSummaries;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class AccountOrderSummariesDefaultDecoder implements Decoder<AccountOrderSummaries> {
    public AccountOrderSummaries decode(DataInputStream input, StreamedResponseListener streamedResponseListener) throws IOException {
        AccountOrderSummaries result = new AccountOrderSummaries();
        
        // Neither list has a presence flag, so both are always read and in this order.
        result.setAccountOrderPeriod((List) DefaultDecoder.getArrayInstance(new AccountOrderPeriodDefaultDecoder()).decode(input, null));
        
        result.setAccountOrderSummary((List) DefaultDecoder.getArrayInstance(new AccountOrderSummaryDefaultDecoder()).decode(input, null));
        
        return result;
    }
}
